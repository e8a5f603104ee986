/*
 * Wraps the Escher container record of one drawing shape and reads its type, id, anchor and option
 * properties from that container's child records. The anchor is worked out once from the sp
 * record's flags and an anchor child, then cached in anchorRect; getBounds, getRoundedAnchor and
 * getDrawable all build on it. Option values are read and replaced in the container's opt record
 * through the static helpers. Text work goes to a lazily created FillProperties, and scheme
 * colours need setSheet to have been called first.
 */
package unnamed;

import org.apache.poi.ddf.EscherSimpleProperty;
import org.apache.poi.ddf.EscherProperty;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.apache.poi.ddf.EscherChildAnchorRecord;
import org.apache.poi.ddf.EscherClientAnchorRecord;
import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherOptRecord;
import org.apache.poi.ddf.EscherRecord;
import org.apache.poi.ddf.EscherSpRecord;
import org.apache.poi.hslf.model.ShapeTypes;
import org.apache.poi.hslf.record.ColorSchemeAtom;

public abstract class EscherShape implements Releasable 
{
  /**
   * Created on the first getDrawable call with the bounds at that moment; later anchor changes do
   * not resize it.
   */
  protected ShapeDrawable drawable = null;
  protected FillProperties textHolder;
  protected EscherContainerRecord escherContainer;
  protected NotesSlideBase sheet;
  protected Vector children = null;
  protected EscherShape parent;
  private int flags = 0;
  private int fillFlags = 0;
  private int zOrder = 0;
  private String shapeName = null;
  /**
   * Cache for getAnchor: null until it is first computed or until setAnchor supplies one, which is
   * stored by reference.
   */
  protected RectF anchorRect = null;
  private HeadersFooters textBody;
  private GeometryList geometry;

  /**
   * Scans only the direct children of parent and returns the first record whose id matches, or
   * null when none does.
   */
  public static EscherRecord findChildRecord(EscherContainerRecord parent, int recordId)
  {
	  for (Iterator iterator = parent.getChildRecords().iterator(); iterator.hasNext();)
	      {
	          EscherRecord e = (EscherRecord)iterator.next();
	          if (e.getRecordId() == recordId)
	        	  return e;
	      }

	      return null;  	  
  }
  
    protected EscherShape(EscherContainerRecord escherRecord, EscherShape parentShape)
    {
        escherContainer = escherRecord;
        parent = parentShape;
        children = new Vector();
    }

    public EscherShape getParent()
    {
        return parent;
    }

    public String getShapeTypeName()
    {
        return ShapeTypes.typeName(getShapeType());
    }

    /**
     * The shape type is the instance part of the sp child record's options, so the container needs
     * an sp child record.
     */
    public int getShapeType()
    {
        return escherContainer.getChildById(EscherSpRecord.RECORD_ID).getInstance();
    }

    /**
     * roundOut floors left and top and takes the ceiling of right and bottom, so 10.2, 5.7, 20.1,
     * 30.5 becomes 10, 5, 21, 31 and the integer box covers the whole float anchor.
     */
    public Rect getBounds()
    {
        RectF rect = getAnchor();
        Rect rect1 = new Rect();
        rect.roundOut(rect1);
        return rect1;
    }

    /**
     * Once an anchor is cached, each call returns a copy, so callers can change the result without
     * touching the cache.
     */
    public RectF getAnchor()
    {
        RectF copy;
        if(anchorRect == null)
        {
            RectF anchor;
            // The sp record's FLAG_CHILD chooses the child-anchor path. There the child anchor
            // is preferred, the client anchor is the fallback, and coordinates are not scaled.
            if((escherContainer.getChildById(EscherSpRecord.RECORD_ID).getFlags() & EscherSpRecord.FLAG_CHILD) != 0)
            {
                EscherChildAnchorRecord childAnchor = (EscherChildAnchorRecord)findChildRecord(escherContainer, EscherChildAnchorRecord.RECORD_ID);
                if (childAnchor == null)
                {
                	EscherClientAnchorRecord eca = (EscherClientAnchorRecord)findChildRecord(escherContainer, EscherClientAnchorRecord.RECORD_ID);
                	// The four client anchor values go into RectF in left, top, right, bottom
                	// order, the same order the scaled branch uses.
                	anchor = new RectF(eca.getCol1(), eca.getFlag(), eca.getDx1(), eca.getRow1());
                }
                else
                {
                anchor = new RectF(childAnchor.getDx1(), childAnchor.getDy1(), childAnchor.getDx2(), childAnchor.getDy2());
                }
            } else
            {           
                // This branch needs a client anchor child. As an example of the scaling below, a
                // col1 of 1152 gives 1152 * 72 / 576 = 144 points for the left edge.
                EscherClientAnchorRecord clientAnchor = (EscherClientAnchorRecord)findChildRecord(escherContainer, EscherClientAnchorRecord.RECORD_ID);         
                // Convert master units (576 per inch) to points
                RectF scaled = new RectF(((float)clientAnchor.getCol1() * 72F) / 576F, ((float)clientAnchor.getFlag() * 72F) / 576F, ((float)clientAnchor.getDx1() * 72F) / 576F, ((float)clientAnchor.getRow1() * 72F) / 576F);
                anchorRect = scaled;
                return anchorRect;
            }
            anchorRect = anchor;
            return anchorRect;
        }
        copy = new RectF(anchorRect);
        return copy;
    }

    public Rect getRoundedAnchor()
    {
        RectF rect = getAnchorRect();
        Rect rect1 = new Rect();
        rect.roundOut(rect1);
        return rect1;
    }

    public EscherContainerRecord getEscherContainer()
    {
        return escherContainer;
    }

    public NotesSlideBase getSheet()
    {
        return sheet;
    }

    public void setSheet(NotesSlideBase page)
    {
        sheet = page;
    }

    public void setAnchor(RectF rectf)
    {
        anchorRect = rectf;
    }

    /**
     * Unlike getShapeType, this returns 0 rather than failing when there is no sp record.
     */
    public int getShapeId()
    {
        EscherSpRecord spRecord = escherContainer.getChildById(EscherSpRecord.RECORD_ID);
        return spRecord != null ? spRecord.getShapeId() : 0;
    }

    /**
     * Removes every property whose getId equals propId, then adds the new value and re-sorts, so
     * the record keeps its properties in order. Passing -1 leaves the property removed. Removal
     * goes through the iterator because removing from the list while looping would break the
     * iteration.
     */
    public static void setOptProperty(EscherOptRecord opt, short propId, int propValue)
    {
        for(Iterator iterator = opt.getEscherProperties().iterator(); iterator.hasNext();)
        {
            EscherProperty entry = (EscherProperty)iterator.next();
            if (entry.getId() == propId)
              iterator.remove();
        }

        // -1 removes the property without adding a new value
        if(propValue != -1)
        {
            opt.addEscherProperty(new EscherSimpleProperty(propId, propValue));
            opt.sortProperties();
        }
    }

    /**
     * Matches on getPropertyNumber and returns the first hit; a null opt record or no match gives
     * null.
     */
    public static EscherProperty getOptProperty(EscherOptRecord opt, int propId)
    {
        if (opt != null)
        {
            for(Iterator iterator = opt.getEscherProperties().iterator(); iterator.hasNext();)
            {
                EscherProperty property = (EscherProperty)iterator.next();
                if(property.getPropertyNumber() == propId)
                    return property;
            }

        }
        return null;
    }

    /**
     * Created on first use and then reused, so repeated calls share one holder.
     */
    public FillProperties getTextHolder()
    {
        if(textHolder == null) textHolder = new FillProperties(this);
        return textHolder;
    }

    public ShapeDrawable getDrawable()
    {
        if(drawable == null)
        {
            RectShape shape = new RectShape();
            Rect rect = getBounds();
            drawable = new ShapeDrawable(shape);
            drawable.setBounds(rect);
        }
        return drawable;
    }

    public void draw (Canvas canvas) 
    {
    	
    }
    public int getFlags()
    {
        return flags;
    }

    public void setFlags(int i)
    {
        flags = i;
    }

    public int getZOrder()
    {
        return zOrder;
    }

    public HeadersFooters getTextBody()
    {
        return textBody;
    }

    public void setTextBody(HeadersFooters textBody)
    {
        this.textBody = textBody;
    }

    /**
     * i is a colour or a scheme reference and j is the alpha for the result. For example,
     * 0x8000002 gives k = 2 and is replaced by scheme colour 2, while an index above 7 leaves i
     * unchanged. The sheet must be set before any value at or above 0x8000000 is passed. A
     * resolved value of 0 returns 0 whatever the alpha; any other value keeps the RGB of i with
     * alpha j.
     */
    protected int resolveColor(int i, int j)
    {
        // Values from 0x8000000 on refer to an entry of the color scheme
        if(i >= 0x8000000)
        {
            int k = (int)((long)i % 0x8000000L);
            ColorSchemeAtom colorScheme = getSheet().getColorScheme();
            if(k >= 0 && k <= 7)
                i = colorScheme.getColor(k);
        }
        return i == 0 ? 0 : Color.argb(j, Color.red(i), Color.green(i), Color.blue(i));
    }

    /**
     * Returns 0 both when the property is absent and when it is stored as 0; getOptValueOr with a
     * distinct fallback tells the two cases apart. A property that is not an EscherSimpleProperty
     * makes the cast fail.
     */
    public int getOptValue(short propId)
    {
        EscherOptRecord optRecord = (EscherOptRecord)findChildRecord(escherContainer, EscherOptRecord.RECORD_ID);
        EscherProperty property = getOptProperty(optRecord, propId);
        return property != null ? ((EscherSimpleProperty)property).getPropertyValue() : 0;
    }

    /**
     * Delegates to setOptProperty, so -1 removes the property; the container must have an opt
     * record.
     */
    public void setOptValue(short propId, int propValue)
    {
        EscherOptRecord optRecord = (EscherOptRecord)findChildRecord(escherContainer, EscherOptRecord.RECORD_ID);
        setOptProperty(optRecord, propId, propValue);
    }

    public int getOptValueOr(short propId, int fallback)
    {
        EscherOptRecord optRecord = (EscherOptRecord)findChildRecord(escherContainer, EscherOptRecord.RECORD_ID);
        EscherProperty property = getOptProperty(optRecord, propId);
        return property != null ? ((EscherSimpleProperty)property).getPropertyValue() : fallback;
    }

    public Vector getChildren()
    {
        return children;
    }

    public RectF getAnchorRect() 
    {
    	return getAnchor();
    }
    
    @Override
    public void release()
    {
        // Only holders whose getFillType is 1, 2 or 3 are released; flushText, layoutText and
        // addTextHolderTo use the same three-value test.
        FillProperties texthdr = getTextHolder();
        if(texthdr != null)
        {
            int holderType = texthdr.getFillType();
            if (holderType == 3 || holderType == 1 || holderType == 2)
              texthdr.release();
        }
    }

    public void flushText()
    {
        FillProperties texthdr = getTextHolder();
        if(texthdr != null)
        {
            int holderType = texthdr.getFillType();
            if (holderType == 3 || holderType == 1 || holderType == 2)
              texthdr.flushText();
        }
    }

    public void layoutText()
    {
        FillProperties holder = getTextHolder();
        if(holder != null)
        {
            int holderType = holder.getFillType();
            if (holderType == 3 || holderType == 1 || holderType == 2)
              holder.layoutText();
        }
    }

    public void addTextHolderTo(List list)
    {
        FillProperties holder = getTextHolder();
        if(null != holder)
        {
            int holderType = holder.getFillType();
            if (holderType == 3 || holderType == 1 || holderType == 2)
              list.add(holder);
        }
    }

    public void setZOrder(int index)
    {
        zOrder = index;
    }

    /**
     * Built lazily from the shape type and given a 0 to 21600 coordinate box. When the factory
     * returns null nothing is cached, so each later call asks the factory again.
     */
    public GeometryList getGeometry ()
    {
    	if (geometry == null) {
    		geometry = LegacyGeometryFactory.createShape (this.getShapeType ());
    		if (geometry != null) {
    			geometry.setBounds (0, 0, 21600, 21600);
    		}
    	}
    	return geometry;
    }

    /**
     * The low four bits of the options hold the record version (2) and the rest hold the instance,
     * so shape type 1 gives 0x12; getShapeType reads the instance back.
     */
    public void setShapeInstance(int shapeType)
    {
       // find spRecord and fill in type
      escherContainer.getChildById(EscherSpRecord.RECORD_ID).setOptions((short) ((shapeType << 4) | 0x2));
    }

}
