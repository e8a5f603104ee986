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
        // Spans for which cellSpanFilter.check returns 0 are removed. The result is always 1.
        if(ParagraphHelper.cellSpanFilter.check(spanhandle) == 0)
            spanhandle.remove();
        return 1;
    }
}
