/*
 * Holds a list of ParagraphPropertyEntry ranges read from 512-byte pages, lets callers shift and
 * split those ranges as text is edited, and writes them back out as pages. The constructor reads
 * page numbers from a ByteRecordTable and loads each page's entries through RecordIndex.
 * adjustFrom and insert change positions and entries in list order. writeTo emits the pages into
 * the WordDocument stream and a table of those pages into the 1Table stream. The no-argument
 * constructor leaves pieceTable and storage null, and insert passes both into the entries it
 * creates.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class FormulaTable {

    /**
     * Entries are kept in ascending position order; adjustFrom and insert treat a later index as a
     * later position.
     */
    protected ArrayList formulas = new ArrayList();
    private TextPieceTable pieceTable ;

    DocumentStorage storage ;

    public FormulaTable() {
    }

    public FormulaTable(
            byte[] rawBytes,
            byte[] base
            , DocumentStorage storage
            , int x
            , int y
            , int count
            , TextPieceTable pieceTable
    ) {
        ByteRecordTable table = new ByteRecordTable(base, x, y, 4);
        this.pieceTable = pieceTable ;
        int tableCount = table.getCount();
        for (int i = 0; i < tableCount; i++) {
            ByteArrayBuffer buffer = table.get(i);
            byte[] bytes = buffer.getBytes();
            int index = ByteUtils.readInt(bytes);
            // The page number times 512 gives the byte offset into rawBytes, so page 3 starts at
            // 1536.
            index *= 512 ;
            RecordIndex recordIndex = new RecordIndex(rawBytes, storage, index, count, pieceTable);
            int recordCount = recordIndex.getCount();
            for (int j = 0; j < recordCount; j++) {
                ParagraphPropertyEntry formulaRecord2 = recordIndex.getEntry(j);
                this.formulas.add(formulaRecord2);
            }
        }
        // Set after the loop; the loop itself uses the storage parameter.
        this.storage = storage ;
    }

    public ArrayList getFormulas() {
        return this.formulas;
    }

    /**
     * Grows or shrinks the entry at index by delta and moves every later entry by delta. For
     * example, [0,10) and [10,20) with adjustFrom(0, 5) become [0,15) and [15,25). An index
     * outside the list throws IndexOutOfBoundsException.
     */
    public void adjustFrom(int index, int delta) {
        int count = this.formulas.size() ;
        ParagraphPropertyEntry formula = (ParagraphPropertyEntry) this.formulas.get(index) ;
        formula.setEnd(formula.getEnd() + delta);
        for (int i = index + 1 ; i < count ; i++) {
            formula = (ParagraphPropertyEntry) this.formulas.get(i);
            formula.setStart(formula.getStart() + delta);
            formula.setEnd(formula.getEnd() + delta);
        }
    }

    /**
     * Inserts an empty entry at offset. When pos equals the size, the entry is appended.
     * Otherwise, if the entry at pos starts before offset, that entry is split around the new one:
     * [10,30) with offset 20 becomes [10,20), the new [20,20), and a copy [20,30) holding cloned
     * properties.
     */
    public void insert(int pos, int offset, PropertyModifier value) {
        ParagraphPropertyEntry formulaRecord2 = new ParagraphPropertyEntry(
                0,
                0,
                this.pieceTable,
                value,
                this.storage
        ) ;
        formulaRecord2.setStart(offset);
        formulaRecord2.setEnd(offset);

        if (pos == this.formulas.size())
            this.formulas.add(formulaRecord2) ;
        else {
            ParagraphPropertyEntry modifier = (ParagraphPropertyEntry) this.formulas.get(pos) ;
            if ((null != modifier) && (modifier.getStart() < offset)) {
                PropertyModifier properties = null ;
                try {
                    properties = (PropertyModifier) modifier.getDataBlock().clone();
                } catch (CloneNotSupportedException e) {
                    // If cloning fails, the stack trace is printed and the split entry gets null
                    // properties.
                    e.printStackTrace();
                }
                ParagraphPropertyEntry splitFormula = new ParagraphPropertyEntry(
                        0,
                        0,
                        this.pieceTable,
                        properties,
                        this.storage
                );
                splitFormula.setStart(offset) ;
                splitFormula.setEnd(modifier.getEnd()) ;
                modifier.setEnd(offset) ;
                // insert
                this.formulas.add(pos + 1, formulaRecord2);
                this.formulas.add(pos + 2, splitFormula);
            } else {
                this.formulas.add(pos, formulaRecord2) ;
            }
        }
    }

    /**
     * Writes the entries to the "WordDocument" stream in 512-byte sectors
     * and the sector table to the "1Table" stream.
     */
    public void writeTo(DocumentDirectory out, int from) throws IOException {

        CountingByteStream outputStream = out.getStream("WordDocument");
        OutputStream oleStream = (OutputStream) out.getStream("1Table");

        ByteRecordTable fileplc = new ByteRecordTable(4) ;

        // pad the stream up to the next sector boundary
        int skip = outputStream.getCount() % 512 ;
        if (skip != 0) {
            outputStream.write(new byte[512 - skip]) ;
        }

        // The sector number of the first page written below.
        int index = outputStream.getCount() / 512 ;

        int count = this.formulas.size() ;
        // The list must hold at least one entry, since get(count - 1) throws on an empty list.
        int eos = ((Range) this.formulas.get(count - 1)).getEnd() + from ;

        ArrayList precedingRanges = this.formulas ;

        int offset = from ;

        // Each pass writes one page from the remaining entries. getOverflow returns the entries
        // that did not fit, or null once all of them are written.
        for (; ;) {

            int start = ((Range) precedingRanges.get(0)).getStart() + from ;
            RecordIndex table = new RecordIndex(this.storage) ;
            table.addEntries(precedingRanges) ;
            byte[] word = table.buildSectorBytes(from) ;
            outputStream.write(word) ;

            ArrayList list = table.getOverflow() ;

            int end ;
            if (null != list) {
                // The page covers positions up to where the first leftover entry starts.
                end = ((Range) list.get(0)).getStart() + from;
            }
            else {
                end = eos ;
            }

            byte[] rawPosition = new byte[4] ;
            ByteUtils.writeLeadingInt(rawPosition, index);

            // Each position counts as two bytes: an offset of 1024, a start of 0 and an end of 100
            // give 1224.
            int fcEnd = offset + (2 * (end - start)) ;

            // Records the byte range and the page's sector number for the 1Table entry.
            fileplc.add(new ByteArrayBuffer(offset , fcEnd, rawPosition));

            if (null == list) {
                byte[] rawPlc = fileplc.toBytes();
                oleStream.write(rawPlc);
                return;
            }

            // The next pass continues with the leftovers, starting from this page's end and one
            // sector further on.
            precedingRanges = list ;
            offset = fcEnd ;
            index++;
        }
    }

}
