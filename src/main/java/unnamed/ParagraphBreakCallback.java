package unnamed;

class ParagraphBreakCallback extends ValueResolver
{

    final SelectionController owner;

    ParagraphBreakCallback(SelectionController selectioncontroller)
    {
        super();
        owner = selectioncontroller;
    }

    @Override
    public int resolve(SpanHandle spanhandle)
    {
        // Spans for which cellSpanFilter.resolve returns 0 are removed. The result is always 1.
        if(ParagraphHelper.cellSpanFilter.resolve(spanhandle) == 0)
            spanhandle.remove();
        return 1;
    }
}
