/*
 * getSize returns the element's height at the sheet's zoom. It returns 0 when no element is loaded
 * at that index, and getItemDimension when the height is negative. getSizeFor always returns 0.
 */
package unnamed;

import com.qo.android.quickword.PageControl;

public class PageFormatter extends AbstractPagination
{
  public PageFormatter(PageControl control, int index, BlockPosition position, LayoutController controller)
  {
    super(control, index, position, controller);
  }

  @Override
  public int getSizeFor(boolean flag, int index)
  {
    return 0;
  }

  @Override
  public int getSize(int index)
  {
    int size;
    if (getDocument().loadElement(index) == null)
    {
      size = 0;
    }
    else
    {
      size = getDocument().loadElement(index).getHeightForZoom(getSheet().getZoom());
      if (size < 0)
        size = getItemDimension(index);
    }
    return size;
  }
}
