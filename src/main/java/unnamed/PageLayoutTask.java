/*
 * A named task that runs only after the document has loaded and outside page layout mode. It does
 * nothing unless the editor cursor's block index lies inside the selection model's first-to-last
 * range, both ends inclusive. In that case it moves the cursor's top offset to that block's page
 * top and posts a refresh.
 */
package unnamed;

import com.qo.android.quickword.PageControl;

public class PageLayoutTask
  extends NamedTask
{
  final PageControl pageControl;
  
  public PageLayoutTask(PageControl control, String name)
  {
    super(name);
    this.pageControl = control;
  }
  
  @Override
  public void execute()
  {
    if ((this.pageControl.uiViewInterface.documentLoaded) && (!this.pageControl.pageLayoutMode)) {
      if ((PageControl.getEditorCursorOf(this.pageControl).getBlockIndex() >= this.pageControl.uiViewInterface.getSelectionModel().getFirstIndex()) && (PageControl.getEditorCursorOf(this.pageControl).getBlockIndex() <= this.pageControl.uiViewInterface.getSelectionModel().getLastIndex()))
      {
        PageControl.getEditorCursorOf(this.pageControl).setTopOffset(this.pageControl.getPageTop(PageControl.getEditorCursorOf(this.pageControl).getBlockIndex(), false));
        this.pageControl.post(new PageLayoutRefresh(this));
      }
    }
  }
}
