/*
 * Replaces a span that implements Duplicable with its clone at the same start, end and flags,
 * returning 0; any other span is left alone and 1 is returned.
 */
package unnamed;

final class CloneValueHandler extends ValueResolver
{
    @Override
    public int resolve(SpanHandle handle)
    {
        if(handle.getSpan() instanceof Duplicable)
        {
            handle.setSpanInternal(
                ((Duplicable)handle.getSpan()).clone(), 
                handle.getStart(), 
                handle.getEnd(), 
                handle.getFlags());
            return 0;
        }
        else
        {
            return 1;
        }
    }
}
