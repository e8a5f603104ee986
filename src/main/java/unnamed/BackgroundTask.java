/*
 * Base Runnable for work tied to a LayoutController, with empty run, setResult and
 * setUpdateEnabled hooks for subclasses and a Handler supplied through setHandler. The static
 * AtomicBoolean is shared by every subclass, so the layout-finished flag can be set and read from
 * any thread.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BackgroundTask implements Runnable {
  protected Handler handler;
  protected LayoutController owner;

  // signaling object
  protected static AtomicBoolean layoutFinished = new AtomicBoolean();

  public static void setLayoutFinished(boolean bool) {
    layoutFinished.set(bool);
  }

  public BackgroundTask(LayoutController controller) {
    owner = controller;
  }

  public void setHandler(Handler handler) {
    this.handler = handler;
  }

  public void setResult(DrawBlockRange drawBlockRange) {

  }

  public void setUpdateEnabled(boolean updateEnabled) {
  }

  public void run() {
  }
}
