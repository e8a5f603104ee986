/*
 * Comparator that orders cells, passed as Integer keys decoded by CellAddress.rowOf and columnOf,
 * by Manhattan distance to a fixed origin, nearest first. The TextSearcher owner is stored but not
 * read here.
 */
package unnamed;

import java.util.Comparator;

class DistanceComparator
  implements Comparator
{
  final TextSearcher owner;
  private CellAddress origin;

  DistanceComparator(TextSearcher search, CellAddress origin)
  {
    this.owner = search;
    this.origin = origin;
  }

  private int manhattanDistance(CellAddress first, CellAddress second)
  {
    // Row and column steps are added: cell (row 2, column 3) against origin (row 5, column 1)
    // gives 2 + 3 = 5.
    return Math.abs(first.getColumn() - second.getColumn()) + Math.abs(first.getRow() - second.getRow());
  }

  public int compareDistance(Integer firstCell, Integer secondCell)
  {
    CellAddress firstAddress = new CellAddress(CellAddress.rowOf(firstCell.intValue()), CellAddress.columnOf(firstCell.intValue()));
    CellAddress secondAddress = new CellAddress(CellAddress.rowOf(secondCell.intValue()), CellAddress.columnOf(secondCell.intValue()));
    int i = manhattanDistance(firstAddress, this.origin);
    int j = manhattanDistance(secondAddress, this.origin);
    // Negative when the first cell is nearer. Equal distances return 0, so the sort decides the
    // order of cells at the same distance.
    return i - j;
  }

  @Override
  public int compare(Object first, Object second)
  {
    return compareDistance((Integer)first, (Integer)second);
  }
}
