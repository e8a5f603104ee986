/*
 * Base for document layout elements. It holds indents, shading, a page-break flag, the cached
 * height and width-to-fit, the zoom they were computed at, and a storage id, and leaves drawing
 * and layout to subclasses. A height of -1 marks an unknown value: setZoom clears the cached
 * sizes, and getHeightForZoom returns the height only for the zoom it was measured at.
 * Externalization writes only the fields that differ from the defaults the no-argument constructor
 * leaves, flagged in a bitmap, so readExternal restores them onto such a freshly built object.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.regex.Pattern;

/**
 * The Abstract Base class for layout elements
 */
public abstract class AbstractLayoutElement implements Layoutable, Externalizable {
    private static final long serialVersionUID = 76583434561L;
        
    /**
     * setZoom clears this to -1, and writeExternal writes it whenever it is not 0, so a -1
     * survives the round trip.
     */
    protected int m_widthToFit;
    protected int xFrom;
    protected int leftIndent;
    protected int rightIndent;
    /**
     * -1 until a subclass stores a measured height; setZoom and resetState both return it to -1.
     */
    protected int m_height;
    /**
     * The zoom at which m_height was measured; getHeightForZoom compares against it.
     */
    protected float m_currentZoomValue;
    private boolean m_PageBreak;
    protected int shadingColor;
    /**
     * Transient like textPaint, so both are absent after readExternal until setParent or
     * getTextPaint fills them.
     */
    protected transient DocumentHost parentLayout;
    private transient TextPaint textPaint;
    
    /**
     * -1 means no storage id; writeExternal leaves it out in that case.
     */
    private int m_storageId;
    
    protected final int MIN_CELL_HEIGHT = 20; // minimum height of a cell in a
                                                // table
    

    public AbstractLayoutElement() {
        resetState();
    }
    

    /**
     * constructor - sets the parent, resets indents and shading colour and
     * takes the zoom value of the parent
     * 
     * @param parent
     */
    protected AbstractLayoutElement( DocumentHost parent ) {
        resetState();
        parentLayout = parent;
        leftIndent = 0;
        rightIndent = 0;
        // All bits set, which as an Android colour int is opaque white; the no-argument
        // constructor leaves 0 instead.
        shadingColor = 0xFFFFFFFF;
        // The parent must be non-null here, and the element starts at the parent's current scale.
        m_currentZoomValue = parentLayout.getScale();
    }
    
    private void resetState() {
        m_height = -1;
        m_storageId = -1;
    }

    /**
     * Scales the left indent by zoom and caps it at xIndented - xReset. For example, indent 40 at
     * zoom 1.5 gives 60; with xIndented 100 and xReset 50 the cap of 50 wins and is also stored in
     * xFrom.
     */
    public int adjustXFrom( int xIndented, int xReset, float zoom ) {
        xFrom = (int) ( getLeftIndent() * zoom);
        if ( xFrom >= ( xIndented - xReset ) ) {
            xFrom = xIndented - xReset;
        }
        return xFrom;
    }

    /**
     * draw this Element at (x,y)
     */
    public abstract int draw( int x, int y, Canvas argcx, Paint clr);

    public abstract int layoutWidth( int start, boolean onlyCalc );

    /**
     * Clears both cached sizes so they are recomputed for the new zoom.
     */
    public void setZoom(float zoom) {
        m_widthToFit = -1;
        this.m_height = -1;
        m_currentZoomValue = zoom;
    }

    public abstract void layoutAt( int x, int width, boolean onlyCalc );

    public abstract void applyStyle(
            int isb,
            boolean bold,
            boolean italic,
            int colorFore, 
            int colorBack,
            boolean strike,
            boolean underlin);

    public void setParent( DocumentHost parent ) {
        parentLayout = parent;
    }

    public abstract void accept( ElementList v );

    public void setVisibleFlag( boolean f ) {
        // Stub
    }

    /**
     * Clips the element by the given offsets at its top and bottom. An element drawn whole, as a
     * paragraph is, keeps no clip.
     */
    public void setClipping( int topOffset, int bottomOffset, boolean keepTop ) {
    }

    /** Updates the elements held inside this one; an element holding none has nothing to do. */
    public void updateChildren() {
    }

    public int getHeightForZoom( float zoom ) {
        // Allows float error below 0.001: with a stored zoom of 1.0, a request for 1.0005 returns
        // m_height while 1.01 returns -1.
        return Math.abs( m_currentZoomValue - zoom ) < 0.001F ? m_height : -1;
    }

    public abstract void layout();

    public void setPattern( Pattern p ) {
    }

    /**
     * Drops the search matches found in this element; only elements that show matches hold any.
     */
    public void clearSearch() {
    }

    public abstract SpannableText getSubdocument();

    public void setPageBreak( boolean b ) {
        m_PageBreak = b;
    }

    public abstract boolean isSplittable();

    public void setShadingColor( int color ) {
        shadingColor = color;
    }

    public void setStorageId( int id ) {
        this.m_storageId = id;
    }

    public boolean isWrapped() {
        return false;

    }


    public abstract boolean isFixed();
    
    public abstract int getCellWidth();

    public int getShadingColor() {
        return shadingColor;
    }

    public int getWidthToFit() {
        return m_widthToFit;
    }

    public int getLeftIndent() {
        return this.leftIndent;
    }

    public int getRightIndent() {
        return this.rightIndent;
    }

    public TextPaint getTextPaint() {
        // Created lazily, with anti-aliasing, because the field is transient and readExternal does
        // not restore it.
        if(textPaint == null) {
            textPaint = new TextPaint();
            textPaint.setAntiAlias(true);
        }
        return textPaint;
    }

    public int getXFrom() {
        return xFrom;
    }

    public int getHeight() {
        return m_height;
    }

    public boolean isPageBreak() {
        return m_PageBreak;
    }

    public int getStorageId() {
        return m_storageId;
    }
   
    @Override
    public void readExternal( ObjectInput oi ) throws IOException {
        // Checks the same constant that writeExternal writes first, before the bitmap is read.
        ObjectStreamUtil.checkVersion(serialVersionUID, this, oi);
        // Each set bit means its field follows, in the fixed order 0x01 to 0x100 that
        // writeExternal uses; a clear bit leaves the field at its current value.
        int bitmap = oi.readInt();
        if (bitmap != 0x00) {
            if  ( (bitmap & 0x01) != 0x00 ) {
                xFrom = oi.readInt();
            }
            if  ( (bitmap & 0x02) != 0x00 ) {
                m_widthToFit = oi.readInt();
            }
            if  ( (bitmap & 0x04) != 0x00 ) {
                leftIndent = oi.readInt();
            }
            if  ( (bitmap & 0x08) != 0x00 ) {
                rightIndent = oi.readInt();
            }
            if  ( (bitmap & 0x10) != 0x00 ) {
                shadingColor = oi.readInt();
            }
            if  ( (bitmap & 0x20) != 0x00 ) {
                m_PageBreak = oi.readBoolean();
            }
            if  ( (bitmap & 0x40) != 0x00 ) {
                m_height = oi.readInt();
            }
            if  ( (bitmap & 0x80) != 0x00 ) {
                m_currentZoomValue = oi.readFloat();
            }
            if  ( (bitmap & 0x100) != 0x00 ) {
                m_storageId = oi.readInt();
            }
        }
    }


    @Override
    public void writeExternal( ObjectOutput oo ) throws IOException {
        // A field is flagged only when it differs from its no-argument default: 0, false, or -1
        // for height and storage id. A default element therefore writes just a long and an int. A
        // change to the bit order or to a default here must be mirrored in readExternal.
        int bitmap = 0x00;
        if (xFrom != 0) {
            bitmap |= 0x01;
        }
        if (this.m_widthToFit != 0) {
            bitmap |= 0x02;
        }
        if (this.leftIndent != 0) {
            bitmap |= 0x04;
        }
        if (this.rightIndent != 0) {
            bitmap |= 0x08;
        }
        if (this.shadingColor != 0) {
            bitmap |= 0x10;
        }
        if (this.m_PageBreak) {
            bitmap |= 0x20;
        }
        if (this.m_height != -1) {
            bitmap |= 0x40;
        }
        if (this.m_currentZoomValue != 0) {
            bitmap |= 0x80;
        }
        if ( m_storageId != -1 ) {
            bitmap |= 0x100;
        }
        oo.writeLong( serialVersionUID );
        oo.writeInt( bitmap );
        if (bitmap != 0x00) {
            if  ( (bitmap & 0x01) != 0x00 ) {
                oo.writeInt( xFrom );
            }
            if  ( (bitmap & 0x02) != 0x00 ) {
                oo.writeInt( m_widthToFit );
            }
            if  ( (bitmap & 0x04) != 0x00 ) {
                oo.writeInt( leftIndent );
            }
            if  ( (bitmap & 0x08) != 0x00 ) {
                oo.writeInt( rightIndent );
            }
            if  ( (bitmap & 0x10) != 0x00 ) {
                oo.writeInt( shadingColor );
            }
            if  ( (bitmap & 0x20) != 0x00 ) {
                oo.writeBoolean( m_PageBreak );
            }
            if  ( (bitmap & 0x40) != 0x00 ) {
                oo.writeInt( m_height );
            }
            if  ( (bitmap & 0x80) != 0x00 ) {
                oo.writeFloat( m_currentZoomValue );
            }
            if  ( (bitmap & 0x100) != 0x00 ) {
                oo.writeInt( m_storageId );
            }
        }
    }

    
}
