package unnamed;

import com.qo.android.quickword.PageControl;

/**
 * Moves the editor to its new top, on the page view's thread.
 */
class PageLayoutRefresh implements Runnable
{
  final PageLayoutTask owner;

  PageLayoutRefresh(PageLayoutTask owner)
  {
    this.owner = owner;
  }

  @Override
  public void run()
  {
    PageControl.getEditorCursorOf(owner.pageControl).updateEditorPosition();
  }
}
