/*
 * Refreshes the handler's sheet by passing the sheet view's selected ranges back to
 * updateSelection, then refreshing the sheet controller.
 */
package unnamed;

import com.qo.android.quicksheet.Quicksheet;

class RedrawRunnable implements Runnable
{
	final QuicksheetHandler handler;
	
	RedrawRunnable( QuicksheetHandler handler )
	{
		this.handler = handler;
	}
	
    @Override
    public void run()
    {
        // Re-apply the current selection, then refresh.
        Quicksheet.getSheetController( handler.sheet  ).getSheetView().updateSelection( Quicksheet.getSheetController( handler.sheet ).getSheetView().getSelectedRanges() );
		Quicksheet.getSheetController( handler.sheet ).refresh();
    }
}
