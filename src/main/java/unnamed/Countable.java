/*
 * Contract for objects that carry a settable integer index read back through getIndex.
 */
package unnamed;

public interface Countable
{
    public abstract int getIndex();
    public abstract void setIndex(int index);
}
