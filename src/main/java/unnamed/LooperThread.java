/*
 * Runs an Android message loop on its own thread, so other threads can post work to it through
 * handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

class LooperThread extends Thread {

   /**
    * Null until run() prepares the looper; volatile so that other threads see it once it is set.
    */
   public volatile Handler handler;

   final PageSource     owner;

   public LooperThread(PageSource pageSource, String name) {
      super(name);
      owner = pageSource;
   }

   @Override
   public void run() {
      Looper.prepare();
      handler = new Handler();
      Looper.loop();
   }
}
