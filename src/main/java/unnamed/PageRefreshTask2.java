package unnamed;

import com.qo.android.quickword.PageControl;

class PageRefreshTask2 implements Runnable
{
	final PageHolder owner;

	PageRefreshTask2(PageHolder owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void run()
	{
        PageControl.getEditorCursorOf(owner.zoomTask.pageControl).setDirty(
		            PageControl.getEditorCursorOf(owner.zoomTask.pageControl).hasUnsavedChanges());
		PageControl.getEditorCursorOf(owner.zoomTask.pageControl).updateEditorPosition();
	}
}
