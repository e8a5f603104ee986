/*
 * Returns 1 for a zero-length span; any other span gets the run filter's result.
 */
package unnamed;

final class FirstRowCellHandler extends ValueResolver
{
    @Override
    public int resolve(SpanHandle handle)
    {
        if(handle.getLength() == 0)
        {
            return 1;
        } else
        {
            return ParagraphHelper.runSpanFilter.resolve(handle);
        }
    }
}
