/*
 * Represents one presentation slide. It gathers the slide's shape option sets, draws the slide
 * over its master, finds the text under a touch point and builds header/footer settings. On every
 * call, the slide atom's follow-master flags decide whether the background, color scheme and
 * master shapes come from the master sheet. getMasterSheet finds that master by ID, first among
 * masters and then among title masters. draw, collectShapes, recycle and destroy all walk the same
 * layers in the same order: background, master shapes when followed, then the slide's own shapes.
 * setShapeList picks one shape index that receives an item list at draw time.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.StaticLayout;

import java.util.List;
import java.util.Vector;

import org.apache.poi.hslf.record.ColorSchemeAtom;
import org.apache.poi.hslf.record.HeadersFootersContainer;
import org.apache.poi.hslf.record.Record;
import org.apache.poi.hslf.record.RecordTypes;
import org.apache.poi.hslf.record.SSSlideInfoAtom;
import org.apache.poi.hslf.record.Slide;
import org.apache.poi.hslf.record.SlideListWithText;

public class SlideSheet extends NotesSlideBase
{
    private NotesSlideTree parentSheet;
    private SlideListWithText.SlideAtomsSet slideAtoms;
    private boolean hasShapeList;
    private List shapeList;
    /**
     * Index into getShapes() of the shape given shapeList during draw. It is set by setShapeList
     * and is 0 before that call.
     */
    private int highlightIndex;
    private int slideIndex;
    /**
     * Starts at -1. getSlideShowTime overwrites it only when it finds an SSSlideInfoAtom, so an
     * earlier value is kept if a later lookup finds none.
     */
    private int slideShowTime;
    private ShapeOptionSet children[];

    public SlideSheet(Slide slide, NotesSlideTree notesslidetree, SlideListWithText.SlideAtomsSet slideatomsset, int sheetId, int index)
    {
        super(slide, sheetId);
        slideShowTime = -1;
        parentSheet = notesslidetree;
        slideAtoms = slideatomsset;
        slideIndex = index;
        ShapeOptionSet drawingShapes[] = buildShapes(getDrawing());
        Vector vector = new Vector();
        // Without slide atoms, no text-atom options are collected and the array holds only the
        // drawing shapes.
        if(slideAtoms != null)
        {
            collectShapeOptions(slideAtoms.getSlideRecords(), vector, null);
        }
        // Text-atom options fill the front and drawing shapes follow, with pos carried across both
        // loops. For example, 2 collected and 3 drawing shapes give 5 slots: 0–1 and 2–4, each
        // pointed back at this sheet.
        children = new ShapeOptionSet[vector.size() + drawingShapes.length];
        int pos = 0;
        do
        {
            if(pos >= vector.size())
                break;
            children[pos] = (ShapeOptionSet)vector.get(pos);
            children[pos].setSheet(this);
            pos++;
        } while(true);
        for(int k = 0; k < drawingShapes.length; k++)
        {
            children[pos] = drawingShapes[k];
            children[pos].setSheet(this);
            pos++;
        }

    }

    public TextLineLayout findShapeAt(float x, float y)
    {
        TextLineLayout result = null;
        EscherShape shapes[] = getShapes();
        // Walks from last to first. Later shapes are drawn on top, so the topmost shape under the
        // point wins. The result is null when no shape with a text layout is hit.
        for(int i = shapes.length - 1; i >= 0; i--)
        {
            if(!(shapes[i] instanceof AbstractShape))
                continue;
            RectF anchor = shapes[i].getAnchor();
            float left = anchor.left;
            float top = anchor.top;
            AbstractShape shape = (AbstractShape)shapes[i];
            TextShapeLayout renderer = shape.getRenderer();
            StaticLayout layout = null;
            if(renderer != null)
                layout = renderer.getLayout();
            // Without a resolved text body the grow direction is 0, meaning the anchor can only
            // grow downward.
            int anchorType = 0;
            if(shape.getResolvedTextBody() != null)
                anchorType = shape.getWordWrap();
            if(layout != null)
            {
                int textHeight = layout.getHeight();
                // Text taller than its anchor enlarges the anchor. Value 1 splits the overflow, 0
                // adds it at the bottom and 2 at the top. For example, with an anchor 100 tall and
                // text 140 tall, value 1 moves top up 20 and bottom down 20.
                if((float)textHeight > anchor.height())
                    if(anchorType == 1)
                    {
                        float half = ((float)textHeight - anchor.height()) / 2.0F;
                        anchor.top -= half;
                        anchor.bottom += half;
                    } else
                    if(anchorType == 0)
                        anchor.bottom += (float)textHeight - anchor.height();
                    else
                    if(anchorType == 2)
                    {
                        float overflow = (float)textHeight - anchor.height();
                        anchor.top -= overflow;
                    }
            }
            // Accepts touches up to 10 units above or below the anchor. Shapes without a layout
            // are skipped even when hit.
            RectF hitArea = new RectF(anchor);
            hitArea.bottom += 10F;
            hitArea.top -= 10F;
            if(!hitArea.contains(x, y) || layout == null)
                continue;
            // A touch in that margin is pulled 5 units inside the anchor, so the local y always
            // falls within the text.
            if(!anchor.contains(x, y))
            {
                if(y > anchor.bottom)
                    y = anchor.bottom - 5F;
                if(y < anchor.top)
                    y = anchor.top + 5F;
            }
            float inset = shape.getLeftInset();
            float offsetY = 0.0F;
            // Wrap value 1 shifts the text down by half the spare height and value 2 by all of it.
            // For example, an anchor of 100 with a layout of 60 gives 20 or 40. After the growth
            // above, the spare height is 0.
            if(shape.textBody != null)
            {
                if(shape.getWordWrap() == 1 && layout != null)
                    offsetY = (anchor.height() - (float)layout.getHeight()) / 2.0F;
                if(shape.getWordWrap() == 2 && layout != null)
                    offsetY = anchor.height() - (float)layout.getHeight();
            }
            // x is taken relative to the anchor's left before any growth, y relative to the
            // possibly raised top minus the text offset, and the shape's index and left inset
            // travel with the layout.
            result = new TextLineLayout(layout, x - left, (y - anchor.top) - offsetY, i, inset);
            break;
        }

        return result;
    }

    @Override
    public void draw(Canvas canvas)
    {
        AbstractShapeFactory master = getMasterSheet();
        ColorSchemeAtom colorscheme = getSheetContainer().getColorScheme();
        // Draws either the master's background or the slide's own, each first given the slide
        // container's color scheme and the follow-master-scheme flag.
        if(isFollowingMasterBackground())
        {
            master.getBackground().setColorScheme(colorscheme, isFollowingMasterScheme());
            master.getBackground().draw(canvas);
        } else
        {
            getBackground().setColorScheme(colorscheme, isFollowingMasterScheme());
            getBackground().draw(canvas);
        }
        if(isFollowingMasterObjects())
        {
            EscherShape masterShapes[] = master.getShapes();
            for(int i = 0; i < masterShapes.length; i++)
            {
                // Each master shape gets its index, this slide's index and a freshly built
                // HeadersFooters before it is drawn, so these values always come from the slide
                // currently being drawn.
                masterShapes[i].setFlags(i);
                masterShapes[i].setZOrder(getSlideIndex());
                masterShapes[i].setTextBody(getHeadersFooters());
                masterShapes[i].draw(canvas);
            }

        }
        EscherShape shapes[] = getShapes();
        for(int j = 0; j < shapes.length; j++)
        {
            // Only the shape at highlightIndex receives shapeList, and only if it is an
            // AbstractShape.
            if((shapes[j] instanceof AbstractShape) && j == highlightIndex)
                ((AbstractShape)shapes[j]).setItems(shapeList);
            shapes[j].draw(canvas);
        }

    }

    /**
     * Appends the background object itself to the list. Master shapes, when followed, and then the
     * slide's shapes each add their own text holders.
     */
    public void collectShapes(List list)
    {
        AbstractShapeFactory master = getMasterSheet();
        if(isFollowingMasterBackground())
            list.add(master.getBackground());
        else
            list.add(getBackground());
        if(isFollowingMasterObjects())
        {
            EscherShape masterShapes[] = master.getShapes();
            for(int i = 0; i < masterShapes.length; i++)
                masterShapes[i].addTextHolderTo(list);

        }
        EscherShape shapes[] = getShapes();
        for(int j = 0; j < shapes.length; j++)
            shapes[j].addTextHolderTo(list);

    }

    public void setShapeList(List list, int i)
    {
        shapeList = list;
        hasShapeList = true;
        highlightIndex = i;
    }

    @Override
    public ShapeOptionSet[] getShapeOptions()
    {
        return children;
    }

    @Override
    public AbstractShapeFactory getMasterSheet()
    {
        // Master lookup is repeated on every call: a linear scan of regular masters by the slide
        // atom's master ID, then title masters if none matched. The result is null when neither
        // list matches.
        MasterTextStyles masters[] = getSlideShow().getMasters();
        int masterId = getSlide().getSlideAtom().getMasterID();
        Object master = null;
        for(int j = 0; j < masters.length; j++)
        {
            if(masterId != masters[j].getSheetId())
                continue;
            master = masters[j];
            break;
        }

        if(master == null)
        {
            SlideMaster titleMasters[] = getSlideShow().getTitleMasters();
            if(titleMasters != null)
            {
                int k = 0;
                do
                {
                    if(k >= titleMasters.length)
                        break;
                    if(masterId == titleMasters[k].getSheetId())
                    {
                        master = titleMasters[k];
                        break;
                    }
                    k++;
                } while(true);
            }
        }
        return ((AbstractShapeFactory) (master));
    }

    @Override
    public ColorSchemeAtom getColorScheme()
    {
        // Follows the master scheme flag on every call, so a flag change takes effect without
        // rebuilding the sheet.
        return isFollowingMasterScheme() ? getMasterSheet().getColorScheme() : super.getColorScheme();
    }

    @Override
    public BackgroundDrawer getBackground()
    {
        return isFollowingMasterBackground() ? getMasterSheet().getBackground() : super.getBackground();
    }

    public int getSlideIndex()
    {
        return slideIndex;
    }

    public Slide getSlide()
    {
        return (Slide)getSheetContainer();
    }

    public boolean isFollowingMasterBackground()
    {
        return getSlide().getSlideAtom().getFollowMasterBackground();
    }

    public boolean isFollowingMasterScheme()
    {
        return getSlide().getSlideAtom().getFollowMasterScheme();
    }

    public boolean isFollowingMasterObjects()
    {
        return getSlide().getSlideAtom().getFollowMasterObjects();
    }

    /**
     * Releases the same layers that draw paints, choosing the master or own background by the
     * follow flag.
     */
    public void recycle()
    {
        AbstractShapeFactory master = getMasterSheet();
        if(isFollowingMasterBackground())
            master.getBackground().release();
        else
            getBackground().release();
        if(isFollowingMasterObjects())
        {
            EscherShape masterShapes[] = master.getShapes();
            for(int i = 0; i < masterShapes.length; i++)
                masterShapes[i].release();

        }
        EscherShape shapes[] = getShapes();
        for(int j = 0; j < shapes.length; j++)
            shapes[j].release();

    }

    /**
     * Flushes text on the same layers as recycle, then drops renderCache.
     */
    public void destroy()
    {
        AbstractShapeFactory master = getMasterSheet();
        if(isFollowingMasterBackground())
            master.getBackground().flushText();
        else
            getBackground().flushText();
        if(isFollowingMasterObjects())
        {
            EscherShape masterShapes[] = master.getShapes();
            for(int i = 0; i < masterShapes.length; i++)
                masterShapes[i].flushText();

        }
        EscherShape shapes[] = getShapes();
        for(int j = 0; j < shapes.length; j++)
            shapes[j].flushText();

        renderCache = null;
    }

    public HeadersFooters getHeadersFooters()
    {
        HeadersFootersContainer headersfooterscontainer = null;
        Record records[] = getSheetContainer().getChildRecords();
        boolean created = false;
        boolean hasMasterId = false;
        // When a slide holds several HeadersFootersContainer records, the last one wins. The
        // master-ID record is noted separately.
        for(int i = 0; i < records.length; i++)
            if(records[i] instanceof HeadersFootersContainer)
                headersfooterscontainer = (HeadersFootersContainer)records[i];
            else
            if(records[i].getRecordType() == RecordTypes.RoundTripContentMasterId.typeID)
                hasMasterId = true;

        // without own settings, the presentation-wide headers and footers apply
        if(headersfooterscontainer == null && !hasMasterId)
        {
            return getSlideShow().getSlideHeadersFooters();
        } else
        if(headersfooterscontainer == null)
        {
            // A new container is built only when the slide has the master-ID record but no
            // container of its own, and created marks it as new.
            headersfooterscontainer = new HeadersFootersContainer((short)63);
            created = true;
        }
        return new HeadersFooters(headersfooterscontainer, this, created, hasMasterId);
    }

    public boolean isHidden()
    {
        Record info = getSlide().findFirstOfType(SSSlideInfoAtom.TYPE);
        // Returns false when the slide has no SSSlideInfoAtom.
        return info instanceof SSSlideInfoAtom && ((SSSlideInfoAtom)info).isHidden();
    }

    public int getSlideShowTime()
    {
        Record records[] = getSlide().getChildRecords();
        // Only the first SSSlideInfoAtom is read. Its time is also cached in slideShowTime.
        for(int i = 0; i < records.length; i++)
            if(records[i] instanceof SSSlideInfoAtom)
            {
                slideShowTime = ((SSSlideInfoAtom)records[i]).getSlideShowTime();
                break;
            }

        return slideShowTime;
    }
}
