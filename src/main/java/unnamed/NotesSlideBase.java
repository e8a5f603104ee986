/*
 * Holds a sheet's container record and id, and derives from its drawing the text bodies, shape
 * objects and background. buildShapes and collectShapeOptions turn textbox records into text
 * bodies, pairing each text header with the atoms that follow it. getShapes and getBackground look
 * only at the direct children of the drawing's first escher container and cache what they build.
 * slideShow stays null until initialize, which also passes the presentation to each text body.
 */
package unnamed;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherRecord;
import org.apache.poi.hslf.record.ColorSchemeAtom;
import org.apache.poi.hslf.record.EscherTextboxWrapper;
import org.apache.poi.hslf.record.PPDrawing;
import org.apache.poi.hslf.record.Record;
import org.apache.poi.hslf.record.SheetContainer;
import org.apache.poi.hslf.record.Slide;
import org.apache.poi.hslf.record.StyleTextProp9Atom;
import org.apache.poi.hslf.record.StyleTextPropAtom;
import org.apache.poi.hslf.record.TextBytesAtom;
import org.apache.poi.hslf.record.TextCharsAtom;
import org.apache.poi.hslf.record.TextHeaderAtom;

/**
 * A sheet of a .ppt presentation (slide, master or notes): its records, text bodies, shapes and
 * background.
 */
public abstract class NotesSlideBase
{
    private SheetContainer container;
    private int sheetId;
    private Presentation slideShow;
    private BackgroundDrawer background;
    /**
     * Starts at -1 and changes only through setIndex.
     */
    private int index = -1;
    /**
     * Kept apart from index; setIndexed and isIndexOverridden only store and read it.
     */
    private boolean indexed;

    /** The shapes of the drawing, built on first use and dropped by destroy. */
    protected EscherShape[] renderCache;

    public NotesSlideBase(SheetContainer container, int sheetId)
    {
        this.container = container;
        this.sheetId = sheetId;
    }

    /** The text bodies of this sheet. */
    public abstract ShapeOptionSet[] getShapeOptions();

    /** The master this sheet follows, or null. */
    public abstract AbstractShapeFactory getMasterSheet();

    public int getSheetId()
    {
        return sheetId;
    }

    public SheetContainer getSheetContainer()
    {
        return container;
    }

    protected PPDrawing getDrawing()
    {
        return container.getPPDrawing();
    }

    public Presentation getSlideShow()
    {
        return slideShow;
    }

    public void initialize(Presentation presentation)
    {
        slideShow = presentation;
        ShapeOptionSet[] bodies = getShapeOptions();
        // A null array from getShapeOptions is treated as no bodies.
        for (int i = 0; bodies != null && i < bodies.length; i++)
            bodies[i].supplySlideShow(presentation);
    }

    /** The text bodies held in the textboxes of a drawing. */
    public static ShapeOptionSet[] buildShapes(PPDrawing drawing)
    {
        Vector found = new Vector();
        EscherTextboxWrapper[] wrappers = drawing.getTextboxWrappers();
        for (int i = 0; i < wrappers.length; i++)
        {
            // Remembers where this wrapper's bodies start, so only they receive its shape id.
            int before = found.size();
            collectShapeOptions(wrappers[i].getChildRecords(), found, null);
            // A textbox holds the text of the shape whose id it carries.
            for (int j = before; j < found.size(); j++)
                ((ShapeOptionSet) found.get(j)).setShapeId(wrappers[i].getShapeId());
        }
        return (ShapeOptionSet[]) found.toArray(new ShapeOptionSet[found.size()]);
    }

    /**
     * Adds a text body for every TextHeaderAtom among the records, with the text and style atoms
     * that follow it.
     */
    public static void collectShapeOptions(Record[] records, Vector found, StyleTextProp9Atom styles9)
    {
        // Counts every header, including ones skipped for lacking text, so a body's index is its
        // header's position among all headers.
        int textIndex = -1;
        for (int i = 0; i < records.length; i++)
        {
            if (!(records[i] instanceof TextHeaderAtom))
                continue;
            textIndex++;
            TextHeaderAtom header = (TextHeaderAtom) records[i];
            TextCharsAtom chars = null;
            TextBytesAtom bytes = null;
            StyleTextPropAtom style = null;
            int last = i;
            // Scans up to, but not including, the next TextHeaderAtom, or to the end of the
            // records.
            for (int j = i + 1; j < records.length && !(records[j] instanceof TextHeaderAtom); j++)
            {
                // Only the first text atom counts, whether chars or bytes; a later one of either
                // kind is ignored, as is a second style atom.
                if (records[j] instanceof TextCharsAtom && chars == null && bytes == null)
                    chars = (TextCharsAtom) records[j];
                else if (records[j] instanceof TextBytesAtom && chars == null && bytes == null)
                    bytes = (TextBytesAtom) records[j];
                else if (records[j] instanceof StyleTextPropAtom && style == null)
                    style = (StyleTextPropAtom) records[j];
                // Updated for every record scanned, so last ends just before the next header. For
                // example, a header at 3 and the next at 7 give last 6 and a four-record copy.
                last = j;
            }
            if (chars == null && bytes == null)
                continue;
            ShapeOptionSet body = chars != null ? new ShapeOptionSet(header, chars, style) : new ShapeOptionSet(header, bytes, style);
            Record[] own = new Record[last - i + 1];
            System.arraycopy(records, i, own, 0, own.length);
            body.setRecords(own);
            body.setIndex(textIndex);
            // The same paragraph runs from styles9 are given to every body in this call.
            if (styles9 != null)
                body.setParagraphRuns(styles9.getParagraphFormatting2000Runs());
            found.add(body);
        }
    }

    /** The shapes of the drawing, the group shape itself left out. */
    public EscherShape[] getShapes()
    {
        // Built once; later calls return the same array until renderCache is cleared.
        if (renderCache != null)
            return renderCache;
        EscherContainerRecord group = findContainer(EscherContainerRecord.SPGR_CONTAINER);
        ArrayList shapes = new ArrayList();
        if (group != null)
        {
            Iterator it = group.getChildRecords().iterator();
            // The group container's first child is its own shape record, which is skipped rather
            // than made into a shape.
            if (it.hasNext())
                it.next();
            while (it.hasNext())
            {
                EscherRecord record = (EscherRecord) it.next();
                if (!(record instanceof EscherContainerRecord))
                    continue;
                // Shapes are made with a null second argument and then tied to this sheet.
                EscherShape shape = ShapeFactory.createShape((EscherContainerRecord) record, null);
                shape.setSheet(this);
                shapes.add(shape);
            }
        }
        renderCache = (EscherShape[]) shapes.toArray(new EscherShape[shapes.size()]);
        return renderCache;
    }

    private EscherContainerRecord findContainer(short id)
    {
        EscherRecord[] records = getDrawing().getEscherRecords();
        // A drawing with no records, or whose first record is not a container, has no group or
        // background shape.
        if (records.length == 0 || !(records[0] instanceof EscherContainerRecord))
            return null;
        for (Iterator it = ((EscherContainerRecord) records[0]).getChildRecords().iterator(); it.hasNext();)
        {
            EscherRecord record = (EscherRecord) it.next();
            // Returns the first direct child with this record id; nested containers are not
            // searched.
            if (record.getRecordId() == id)
                return (EscherContainerRecord) record;
        }
        return null;
    }

    /** Draws the background, then the shapes. */
    public void draw(Canvas canvas)
    {
        // The background is painted first so the shapes draw over it.
        getBackground().draw(canvas);
        EscherShape[] shapes = getShapes();
        for (int i = 0; i < shapes.length; i++)
            shapes[i].draw(canvas);
    }

    public ColorSchemeAtom getColorScheme()
    {
        return container.getColorScheme();
    }

    public BackgroundDrawer getBackground()
    {
        // Built on first call and reused afterwards.
        if (background == null)
        {
            EscherContainerRecord sp = findContainer(EscherContainerRecord.SP_CONTAINER);
            // without a background shape the sheet is drawn on plain white
            background = new BackgroundDrawer(sp != null ? sp : new EscherContainerRecord(), null);
            background.setSheet(this);
        }
        return background;
    }

    /** The layout of a slide (SSlideLayoutAtom geometry); -1 for masters and notes. */
    public int getLayoutKey()
    {
        if (!(container instanceof Slide))
            return -1;
        // Reads the geometry type through the slide atom and its layout atom.
        return ((Slide) container).getSlideAtom().getSSlideLayoutAtom().getGeometryType();
    }

    /** Paragraph index where the date, slide number and footer placeholders start; -1 unknown. */
    public int getIndex()
    {
        return index;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    public void setIndexed(boolean indexed)
    {
        this.indexed = indexed;
    }

    public boolean isIndexOverridden()
    {
        return indexed;
    }
}
