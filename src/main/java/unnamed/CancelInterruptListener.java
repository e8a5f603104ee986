/*
 * On cancel, sets the worker's cancelled flag before interrupting it, so the flag is already set
 * when the thread wakes, then notifies the owner through onPasteCancelled.
 */
package unnamed;

import android.content.DialogInterface;

class CancelInterruptListener implements DialogInterface.OnCancelListener {
    final FilePasteThread worker;
    final SelectionModel owner;
    
    CancelInterruptListener(SelectionModel owner, FilePasteThread worker) {
        this.owner = owner;
        this.worker = worker;
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        worker.cancelled = true;
        worker.interrupt();
        owner.onPasteCancelled();
    }
}
