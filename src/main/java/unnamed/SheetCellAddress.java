/*
 * Declares accessors for a name, a count and a short kind code.
 */
package unnamed;

public abstract interface SheetCellAddress
{
  public abstract String getName();

  public abstract int getCount();

  public abstract short getKind();
}
