/*
 * A ValueResolver whose resolve ignores the handle and always returns 0.
 */
package unnamed;

final class ZeroValueStrategy
    extends ValueResolver
{
    @Override
    public int resolve(final SpanHandle handle) {
        return 0;
    }
}
