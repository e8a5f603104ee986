package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * A correction that a .doc file needs after it is read and before it is converted
 * (ConversionContext.getFixup, then apply): paragraph and character runs that some writers leave
 * out of text order are sorted, and a last paragraph that ends before the main text does is
 * extended to its end, so that every character belongs to a paragraph.
 */
public class DocumentFixup
{
    private final List paragraphs;
    private final List runs;
    private final int textEnd;

    DocumentFixup(List paragraphs, List runs, int textEnd)
    {
        this.paragraphs = paragraphs;
        this.runs = runs;
        this.textEnd = textEnd;
    }

    /** Whether the runs need this fixup. */
    static boolean isNeeded(List paragraphs, List runs, int textEnd)
    {
        if (!isSorted(paragraphs) || !isSorted(runs))
        {
            return true;
        }
        return !paragraphs.isEmpty() && ((Range) paragraphs.get(paragraphs.size() - 1)).getEnd() < textEnd;
    }

    private static boolean isSorted(List ranges)
    {
        for (int i = 1; i < ranges.size(); i++)
        {
            if (((Range) ranges.get(i - 1)).getStart() > ((Range) ranges.get(i)).getStart())
            {
                return false;
            }
        }
        return true;
    }

    public void apply()
    {
        Collections.sort(paragraphs);
        Collections.sort(runs);
        if (!paragraphs.isEmpty())
        {
            Range last = (Range) paragraphs.get(paragraphs.size() - 1);
            if (last.getEnd() < textEnd)
            {
                last.setEnd(textEnd);
            }
        }
    }
}
