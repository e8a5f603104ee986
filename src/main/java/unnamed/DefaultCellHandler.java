/*
 * Removes a span when the paragraph filter returns 0, when it is zero-length with hasFlags(18)
 * true in non-empty text, or when it is a HyperlinkSpan; otherwise passes it to the hyperlink
 * filter, and always returns 1.
 */
package unnamed;

final class DefaultCellHandler extends ValueResolver
{
    @Override
    public int resolve(SpanHandle handle)
    {
        if(ParagraphHelper.paragraphSpanFilter.resolve(handle) == 0)
        {
            handle.remove();
        } else
        if(handle.getLength() == 0 && SpannableText.hasFlags(handle.getFlags(), 18) && handle.getTextLength() > 0)
        {
            handle.remove();
        } else
        if(handle.getSpan() instanceof HyperlinkSpan)
        {
            handle.remove();
        } else
        {
            ParagraphHelper.hyperlinkSpanFilter.resolve(handle);
        }
        return 1;
    }
}
