package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The rules the .doc reader applies to fields and to the runs a file hands it. */
public class DocReaderRulesTest
{
    @Test
    public void hyperlinkFieldGivesItsAddress()
    {
        assertEquals("http://example.com/", RunConverter.parseHyperlink(" HYPERLINK \"http://example.com/\" "));
        assertEquals("#top", RunConverter.parseHyperlink("HYPERLINK \\l \"top\""));
        assertEquals("mailto:a@b.c", RunConverter.parseHyperlink("hyperlink mailto:a@b.c"));
        assertNull(RunConverter.parseHyperlink(" PAGE "));
    }

    private static Range run(int start, int end)
    {
        return new Range(start, end, null) {};
    }

    @Test
    public void fixupSortsRunsAndLetsTheLastParagraphReachTheTextEnd()
    {
        List paragraphs = new ArrayList(Arrays.asList(run(5, 8), run(0, 5)));
        List runs = new ArrayList(Arrays.asList(run(0, 8)));
        assertTrue(DocumentFixup.isNeeded(paragraphs, runs, 8));
        new DocumentFixup(paragraphs, runs, 10).apply();
        assertEquals(0, ((Range) paragraphs.get(0)).getStart());
        assertEquals(10, ((Range) paragraphs.get(1)).getEnd());
        List ordered = new ArrayList(Arrays.asList(run(0, 5), run(5, 8)));
        assertTrue(!DocumentFixup.isNeeded(ordered, runs, 8));
    }

    @Test
    public void rangeLookupFindsTheOverlappingEntries()
    {
        List entries = Arrays.asList(run(0, 5), run(5, 9), run(9, 12));
        assertEquals(Arrays.toString(new int[] { 1, 3 }), Arrays.toString(SectionModel.findRange(entries, 0, 6, 10)));
        assertEquals(Arrays.toString(new int[] { 0, 1 }), Arrays.toString(SectionModel.findRange(entries, 0, 0, 5)));
    }
}
