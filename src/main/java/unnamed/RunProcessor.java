package unnamed;

/**
 * Class RunProcessor resolves the spans of a text run.
 */
final class RunProcessor extends ValueResolver
{
    /**
     * Process span.
     *
     * @param s the span to process
     * @return always 1
     */
    @Override
    public int resolve(SpanHandle s)
    {
        boolean replaceSpan = false;

        // A result of 0 from the cell span filter stretches the span over the whole text.
        int resolveResult = ParagraphHelper.cellSpanFilter.resolve(s);
        if (resolveResult == 0)
        {
            /*
             * stretch the span over the whole text
             */
            s.setSpanRange(0, s.getTextLength());
        }

        /*
         * remove all shape anchors
         */
        if (s.getSpan() instanceof ShapeElement)
        {
            // Shape anchors are removed outright and skip the hyperlink filter.
            s.remove();
        }
        else
        {
            ParagraphHelper.hyperlinkSpanFilter.resolve(s);

            if (s.getTextLength() == 0)
            {
                // Replaced only when both lengths are 0 and the flags contain 34.
                if (s.getLength() == 0)
                {
                    if ((s.getFlags() & 34) == 34)
                    {
                        replaceSpan = true;
                    }
                }
            }
        }

        /*
         * replace?
         */
        if (replaceSpan)
        {
            // Keeps the same span and range, changing only the last argument, to 18.
            s.setSpanInternal(s.getSpan(), s.getStart(), s.getEnd(), 18);
        }

        return 1;
    }
}
