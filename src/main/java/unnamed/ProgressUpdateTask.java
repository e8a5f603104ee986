/*
 * Holds one snapshot of done and total, and when run writes the owner's progressBar and, if
 * present, its messageView.
 */
package unnamed;

import com.qo.android.base.ResourceHelper;

/**
 * Shows done/total on the progress dialog: the bar in percent and the text in kilobytes.
 */
class ProgressUpdateTask implements Runnable
{
    final ProgressDialogHelper owner;
    final long done;
    final long total;

    ProgressUpdateTask(ProgressDialogHelper owner, long done, long total)
    {
        this.owner = owner;
        // Clamping keeps the bar at most 100 and the text from showing more done than total.
        this.done = Math.min(done, total);
        this.total = total;
    }

    @Override
    public void run()
    {
        // Example: done 512 and total 2048 give 25; a total of 0 skips the division and shows 0.
        owner.progressBar.setProgress(total > 0 ? (int) (done * 100 / total) : 0);
        if (owner.messageView != null)
        {
            String unit = owner.context.getString(ResourceHelper.getStringId("size_KB"));
            owner.messageView.setText(FileItemViews.toKilobytes(done) + unit + " / " + FileItemViews.toKilobytes(total) + unit);
        }
    }
}
