/*
 * Growable list of doubles: add appends and grows the backing array when full, and toArray copies
 * only the used prefix out.
 */
package org.apache.poi.hssf.record.formula.functions;


public class DoubleList
{
  private double[] values;
  private int size;

  public DoubleList()
  {
    this.values = new double[8];
    this.size = 0;
  }

  private void ensureCapacity(int min)
  {
    if (min > this.values.length)
    {
      // Grows to 1.5 times the size needed: adding a ninth value to the initial 8 slots gives
      // length 13 (9 * 3 / 2).
      double[] grown = new double[min * 3 / 2];
      System.arraycopy(this.values, 0, grown, 0, this.size);
      this.values = grown;
    }
  }

  public void add(double value)
  {
    ensureCapacity(1 + this.size);
    this.values[this.size] = value;
    this.size = (1 + this.size);
  }

  public double[] toArray()
  {
    double[] d;
    if (this.size < 1) {
        // An empty list returns the shared MultiOperandNumericFunction.EMPTY_DOUBLE_ARRAY, so
        // callers must not write into it.
        d = MultiOperandNumericFunction.EMPTY_DOUBLE_ARRAY;
    } else {
        d = new double[this.size];
        System.arraycopy(this.values, 0, d, 0, this.size);
    }

    return d;
  }
}
