/*
 * Lets a duplicable object take a size as an int or a float.
 */
package unnamed;

public interface Sizable
    extends Duplicable
{
    /* Property Setters */

    public void setIntValue(int size);

    public void setFloatValue(float size);
}
