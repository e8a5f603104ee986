package unnamed;

import java.util.ArrayList;

/**
 * Row of an SectionModel, split into segments.
 *
 *
 * @see SpanRowLayout#getSegment(int)
 * @see SpanRowLayout#getSegmentCount()
 */
public class SpanRowLayout extends SectionModel {


    ArrayList segments = new ArrayList(); 

    /*package private*/
    SpanRowLayout(int idx, int rowsCount, SectionModel parent, int depth) {
        super(idx, rowsCount, 0, parent);
        int mysz = this.getCount();
        int startx = 0;
        // cx is advanced before a segment is cut, so a segment [startx, cx) ends with the entry
        // that closed it, e.g. a break at entry 2 after a start at 0 gives entries 0 to 2.
        for (int cx = 0; cx < mysz; ) {
            DocumentStyles curSp = this.getParagraph(cx);
            cx++;
            // A row ends at a row-end paragraph of this table's level; segment [startx, cx) holds
            // the row's paragraphs, its end included.
            if (curSp.isTableRowEnd() && curSp.getTableDepth() == depth) {
                segments.add(new RecordGrid(startx, cx, this, depth, curSp.getTableDefinition()));
                startx = cx;
            }
        }
    }
    
    /**
     * Returns the segment at the given index.
     *
     * @param idx
     *            - zero based numeric index of the segment to return.
     * @throws IndexOutOfBoundsException
     *             - if idx specifies a non-existent segment.
     * @return the segment.
     */
    public RecordGrid getSegment(int idx) {
        return (RecordGrid) segments.get(idx);
    }

    public int getSegmentCount() {
        return segments.size();
    }

}
