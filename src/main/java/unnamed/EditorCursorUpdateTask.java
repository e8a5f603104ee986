/*
 * Runnable that refreshes the editor cursor of the owner's page control: it first sets the dirty
 * flag from the cursor's unsaved changes, then updates its position.
 */
package unnamed;

import com.qo.android.quickword.PageControl;

class EditorCursorUpdateTask implements Runnable
{
	final PageHolder owner;

	EditorCursorUpdateTask(PageHolder owner)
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
