/*
 * Counts recalculation progress toward 10000, posting a UI-thread update on each call and
 * returning whether the sheet is stopped.
 */
package unnamed;

import com.qo.android.quicksheet.Quicksheet;

public class RecalcTask implements SelectionCallback
{
    final Quicksheet sheet;
    int progress;
    private int step;

    public RecalcTask(Quicksheet sheet)
    {
        this.sheet = sheet;
        this.progress = 0;
        this.step = 1;
    }

    @Override
    public void setSelection(int steps)
    {
        progress = 0;
        if (steps == 0)
        {
            steps = 1;
        }
        if (steps < 10000)
        {
            // With 400 steps, step is 25 and 400 calls reach 10000. At 10000 or more steps the
            // previous step is kept.
            step = 10000 / steps;
        }
    }

    @Override
    public boolean isSelected()
    {
        progress += step;
        Quicksheet.getSheetController(sheet).runOnUiThread(new RecalcProgressUpdater(this));
        return Quicksheet.isStopped(sheet);
    }

}
