/*
 * Turns a SpanHandle into an int. DEFAULT is a ZeroValueStrategy instance.
 */
package unnamed;

public abstract class ValueResolver
{
    public static final ValueResolver DEFAULT = new ZeroValueStrategy();

    public abstract int resolve(SpanHandle in);
}
