package unnamed;

import com.qo.android.quickword.Quickword;

/**
 * Ends a format run in the background: closes its progress dialog, marks the document changed and
 * shows the selection.
 */
class FormatCompleteRunnable implements Runnable
{
    final BackgroundWorker worker;

    FormatCompleteRunnable(BackgroundWorker worker)
    {
        this.worker = worker;
    }

    @Override
    public void run()
    {
        if (worker.owner.pendingFormatTask != null)
            worker.owner.pendingFormatTask.dismissDialog();
        Quickword.getInstance().getPageControl().getEditorCursor().setDirty(true);
        worker.owner.ensureSelectionVisible();
    }
}
