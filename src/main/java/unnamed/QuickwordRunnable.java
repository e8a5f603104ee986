/*
 * A runnable that, when run, makes the held WordHolder's Quickword page control run its update
 * task.
 */
package unnamed;

import com.qo.android.quickword.Quickword;

class QuickwordRunnable implements Runnable {

    final WordHolder documentHolder;

    QuickwordRunnable(WordHolder word) {
        this.documentHolder = word;
    }

    @Override
    public void run() {
        documentHolder.quickword.getPageControl().runUpdateTask();
    }
}
