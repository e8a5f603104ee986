/*
 * Orders cell keys by book, then sheet index, row and column; the first nonzero difference
 * decides, e.g. equal books and sheets with rows 3 and 5 give -2.
 */
package unnamed;

import java.util.Comparator;

final class SheetCellKeyComparator implements Comparator
{

  @Override
  public int compare(Object a, Object b)
  {
    SheetCellKey aKey = (SheetCellKey) a;
    SheetCellKey bKey = (SheetCellKey) b;
    int diff = aKey.getBook() - bKey.getBook();
    if (diff == 0)
    {
      diff = aKey.getSheetIndex() - bKey.getSheetIndex();
      if (diff == 0)
      {
        diff = aKey.getRow() - bKey.getRow();
        if (diff == 0)
          diff = aKey.getColumn() - bKey.getColumn();
      }
    }
    return diff;
  }

}
