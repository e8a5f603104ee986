package unnamed;

import org.apache.poi.ddf.EscherChildAnchorRecord;
import org.apache.poi.ddf.EscherClientAnchorRecord;
import org.apache.poi.ddf.EscherRecord;

public class AnchorRecordFactory
{

	/**
	 * Anything other than ImageGeometry is cast to ChildSheetAnchor, so any other type throws
	 * ClassCastException.
	 */
	public static EscherRecord toEscherRecord(SheetAnchor sheetAnchor)
	{
        final EscherRecord  clientAnchor;

        if (sheetAnchor instanceof ImageGeometry)
        {
            final ImageGeometry    eAnchor = (ImageGeometry)sheetAnchor;
            
            EscherClientAnchorRecord    spanchor = new EscherClientAnchorRecord(18);

            // As a short, -0xff0 is 0xF010; below, -0xff1 is 0xF00F.
            spanchor.k((short)-0xff0);
            spanchor.j((short)0);
            spanchor.a((short)eAnchor.k());
            // min/max puts the smaller of each pair first, whatever order the anchor stores them
            // in. Values are truncated to short.
            spanchor.b((short)Math.min(eAnchor.g(), eAnchor.h()));
            spanchor.f((short)eAnchor.a());
            spanchor.d((short)Math.min(eAnchor.i(), eAnchor.j()));
            spanchor.h((short)eAnchor.b());
            spanchor.c((short)Math.max(eAnchor.g(), eAnchor.h()));
            spanchor.g((short)eAnchor.d());
            spanchor.e((short)Math.max(eAnchor.i(), eAnchor.j()));

            spanchor.i((short)eAnchor.c());

            clientAnchor = spanchor;
        }
        else
        {
            final ChildSheetAnchor              ca      = (ChildSheetAnchor)sheetAnchor;            
            final EscherChildAnchorRecord    out     = new EscherChildAnchorRecord();

            out.k((short)-0xff1);
            out.j((short)0);

            // Same ordering here: the smaller coordinate of each pair goes first.
            out.a((short)Math.min(ca.a(), ca.d()));
            out.b((short)Math.min(ca.b(), ca.c()));
            out.c((short)Math.max(ca.d(), ca.a()));
            out.d((short)Math.max(ca.c(), ca.b()));

            clientAnchor = out;
        }

        return clientAnchor;
	}	
}
