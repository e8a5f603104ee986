/*
 * Converts a sheet anchor into the Escher record that describes where it sits. An ImageGeometry
 * becomes a client anchor that holds cell columns, rows and offsets. Any other anchor is cast to a
 * ChildSheetAnchor and becomes a child anchor that holds a left, top, right and bottom box. Both
 * branches order each pair of corners so that the first corner is the smaller one.
 */
package unnamed;

import org.apache.poi.ddf.EscherChildAnchorRecord;
import org.apache.poi.ddf.EscherClientAnchorRecord;
import org.apache.poi.ddf.EscherRecord;

public class AnchorRecordFactory
{

	public static EscherRecord toEscherRecord(SheetAnchor sheetAnchor)
	{
        final EscherRecord  clientAnchor;

        if (sheetAnchor instanceof ImageGeometry)
        {
            final ImageGeometry    eAnchor = (ImageGeometry)sheetAnchor;
            
            EscherClientAnchorRecord    spanchor = new EscherClientAnchorRecord();

            spanchor.setRecordId((short)-0xff0);
            spanchor.setOptions((short)0);
            spanchor.setFlag((short)eAnchor.getAnchorType());
            // Math.min and Math.max put reversed corners back in order; for example, columns 5 and
            // 2 give col1 2 and col2 5. The dx and dy offsets are copied as given and do not move
            // with a swap.
            spanchor.setCol1((short)Math.min(eAnchor.getCol1(), eAnchor.getCol2()));
            spanchor.setDx1((short)eAnchor.getDx1());
            spanchor.setRow1((short)Math.min(eAnchor.getRow1(), eAnchor.getRow2()));
            spanchor.setDy1((short)eAnchor.getDy1());
            spanchor.setCol2((short)Math.max(eAnchor.getCol1(), eAnchor.getCol2()));
            spanchor.setDx2((short)eAnchor.getDx2());
            spanchor.setRow2((short)Math.max(eAnchor.getRow1(), eAnchor.getRow2()));

            spanchor.setDy2((short)eAnchor.getDy2());

            clientAnchor = spanchor;
        }
        else
        {
            // Any anchor that is not an ImageGeometry must be a ChildSheetAnchor, or this cast
            // throws ClassCastException.
            final ChildSheetAnchor              ca      = (ChildSheetAnchor)sheetAnchor;            
            final EscherChildAnchorRecord    out     = new EscherChildAnchorRecord();

            out.setRecordId((short)-0xff1);
            out.setOptions((short)0);

            out.setDx1((short)Math.min(ca.getLeft(), ca.getRight()));
            out.setDy1((short)Math.min(ca.getTop(), ca.getBottom()));
            out.setDx2((short)Math.max(ca.getRight(), ca.getLeft()));
            out.setDy2((short)Math.max(ca.getBottom(), ca.getTop()));

            clientAnchor = out;
        }

        return clientAnchor;
	}	
}
