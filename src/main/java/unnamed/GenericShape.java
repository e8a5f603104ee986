/*
 * Reads a group container lazily: the first child record supplies the shape type, anchor and
 * coordinate space, while the remaining container children become member shapes built once by
 * ShapeFactory and cached. Drawing the group delegates to each member in turn; the anchor is
 * cached in anchorRect and handed out as copies.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.Iterator;

import org.apache.poi.ddf.EscherChildAnchorRecord;
import org.apache.poi.ddf.EscherClientAnchorRecord;
import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherRecord;
import org.apache.poi.ddf.EscherSpRecord;
import org.apache.poi.ddf.EscherSpgrRecord;

/**
 * A group of shapes (an SPGR container): its first child holds the group's own records, the
 * others are the member shapes, placed in the group's coordinate space.
 */
public class GenericShape extends PptShape
{
    /**
     * Built on the first getShapes call and reused afterwards.
     */
    private EscherShape[] shapes;

    public GenericShape(EscherContainerRecord container, EscherShape parent)
    {
        super(container, parent);
    }

    private EscherContainerRecord getGroupInfo()
    {
        return (EscherContainerRecord) escherContainer.getChild(0);
    }

    @Override
    public int getShapeType()
    {
        return getGroupInfo().getChildById(EscherSpRecord.RECORD_ID).getInstance();
    }

    @Override
    public RectF getAnchor()
    {
        if (anchorRect == null)
        {
            // A child anchor is used only for a nested group that has one; a top-level group, or
            // one without a child anchor, reads the client anchor instead.
            EscherRecord child = findChildRecord(getGroupInfo(), EscherChildAnchorRecord.RECORD_ID);
            if (parent != null && child != null)
            {
                EscherChildAnchorRecord a = (EscherChildAnchorRecord) child;
                anchorRect = new RectF(a.getDx1(), a.getDy1(), a.getDx2(), a.getDy2());
            }
            else
            {
                EscherClientAnchorRecord a = (EscherClientAnchorRecord) findChildRecord(getGroupInfo(), EscherClientAnchorRecord.RECORD_ID);
                // Each value is scaled by 72/576, that is divided by 8, so 576 becomes 72.
                anchorRect = new RectF(a.getCol1() * 72F / 576F, a.getFlag() * 72F / 576F, a.getDx1() * 72F / 576F, a.getRow1() * 72F / 576F);
            }
        }
        // A copy, so callers cannot alter the cached anchor.
        return new RectF(anchorRect);
    }

    /** The coordinate space the member shapes' anchors are given in. */
    public Rect getCoordinates()
    {
        EscherSpgrRecord spgr = (EscherSpgrRecord) findChildRecord(getGroupInfo(), EscherSpgrRecord.RECORD_ID);
        return new Rect(spgr.getRectX1(), spgr.getRectY1(), spgr.getRectX2(), spgr.getRectY2());
    }

    public EscherShape[] getShapes()
    {
        if (shapes == null)
        {
            java.util.ArrayList list = new java.util.ArrayList();
            Iterator it = escherContainer.getChildRecords().iterator();
            // Skips the first child, which holds the group's own records.
            if (it.hasNext())
                it.next();
            while (it.hasNext())
            {
                Object record = it.next();
                // Only container records describe member shapes; others are passed over.
                if (!(record instanceof EscherContainerRecord))
                    continue;
                EscherShape shape = ShapeFactory.createShape((EscherContainerRecord) record, this);
                shape.setSheet(getSheet());
                list.add(shape);
            }
            shapes = (EscherShape[]) list.toArray(new EscherShape[list.size()]);
        }
        return shapes;
    }

    @Override
    public void draw(Canvas canvas)
    {
        EscherShape[] members = getShapes();
        // Members draw in record order, so later ones paint over earlier ones.
        for (int i = 0; i < members.length; i++)
            members[i].draw(canvas);
    }
}
