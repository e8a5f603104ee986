/*
 * Holds one int counter tied to a lookup table; callers can read it, overwrite it or add one to
 * it.
 */
package unnamed;

/**
 * A counter of a lookup table.
 */
class CacheSlot
{
  final LookupTable table;
  private int value;

  CacheSlot(LookupTable table, int value)
  {
    this.table = table;
    this.value = value;
  }

  public int getValue()
  {
    return value;
  }

  public void setValue(int value)
  {
    this.value = value;
  }

  public void increment()
  {
    value++;
  }
}
