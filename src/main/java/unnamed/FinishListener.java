/*
 * Finishes the handler's sheet when the finish callback fires.
 */
package unnamed;

class FinishListener implements ActionTarget
{
	final QuicksheetHandler handler;
	
	FinishListener( QuicksheetHandler handler )
	{
		this.handler = handler;
	}
	
	@Override
	public void onFinish()
	{
		handler.sheet.finish();
	}
}
