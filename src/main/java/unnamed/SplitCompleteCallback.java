/*
 * For each span that cellSpanFilter resolves to 0, sets a clone of that span over all of text with
 * the same flags. resolve returns 1 for every span.
 */
package unnamed;

class SplitCompleteCallback extends ValueResolver
{

    final SelectionController owner;
    final SpannableText text;

    SplitCompleteCallback(SelectionController selectioncontroller, SpannableText spannabletext)
    {
        super();
        owner = selectioncontroller;
        text = spannabletext;
    }

    @Override
    public int resolve(SpanHandle spanhandle)
    {
        if(ParagraphHelper.cellSpanFilter.resolve(spanhandle) == 0)
        {
            Duplicable duplicable = (Duplicable)spanhandle.getSpan();
            text.setSpan(duplicable.clone(), 0, text.length(), spanhandle.getFlags());
        }
        return 1;
    }
}
