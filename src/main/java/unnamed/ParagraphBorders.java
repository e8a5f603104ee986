/*
 * Holds the six paragraph border sides read from WordprocessingML child elements and stores them
 * in a compact externalized form. After parsing, init() turns each matching child into a
 * BorderAttributes and then calls clear(). writeExternal and readExternal share one layout: the
 * serialVersionUID as a long, then an int bitmask of the non-null sides, then each present side in
 * fixed bit order. A getter returns null for any side that was absent.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.List;

public class ParagraphBorders extends XmlElement implements Externalizable{

    /**
     * The same value is written first in every record and checked on read through
     * ObjectStreamUtil.checkVersion.
     */
    private static final long serialVersionUID = 1939498825282729113L;
    private BorderAttributes bar;
    private BorderAttributes between;
    private BorderAttributes bottom;
    private BorderAttributes left;
    private BorderAttributes right;
    private BorderAttributes top;    

    /**
     * Java's Externalizable mechanism needs a public no-argument constructor to create the
     * instance before readExternal fills it.
     */
    public ParagraphBorders()
    {
    }

    public ParagraphBorders(XmlPullParser parser)
    {
        super(parser);
    }

    public BorderAttributes getBar() 
    {
        return bar;
    }

    public BorderAttributes getBetween() 
    {
        return between;
    }

    public BorderAttributes getBottom() 
    {
        return bottom;
    }

    public BorderAttributes getLeft() 
    {
        return left;
    }

    public BorderAttributes getRight() 
    {
        return right;
    }

    public BorderAttributes getTop() 
    {
        return top;
    }
    
    @Override
    public void init()
    {
        String ns = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

        QualifiedName barUri   = QualifiedName.getInstance(ns, "bar");
        QualifiedName betweenUri  = QualifiedName.getInstance(ns, "between");
        QualifiedName bottomUri  = QualifiedName.getInstance(ns, "bottom");
        QualifiedName leftUri  = QualifiedName.getInstance(ns, "left");
        QualifiedName rightUri  = QualifiedName.getInstance(ns, "right");
        QualifiedName topUri  = QualifiedName.getInstance(ns, "top");

        // With no children, every side stays null.
        if (children != null)
        {
            for ( XmlElement next : (List<XmlElement>)children )
            {
                // The else-if chain stops at the first matching name. Children with other names
                // are ignored, and if a side appears twice, the later child wins.
                if ( barUri.equals( next.getFullName() ) )
                    bar = new BorderAttributes(next);
                    else
                if ( betweenUri.equals( next.getFullName() ) )
                    between = new BorderAttributes(next);
                    else
                if ( bottomUri.equals( next.getFullName() ) )
                    bottom = new BorderAttributes(next);
                    else
                if ( leftUri.equals( next.getFullName() ) )
                    left = new BorderAttributes(next);
                    else
                if ( rightUri.equals( next.getFullName() ) )
                    right = new BorderAttributes(next);
                    else
                if ( topUri.equals( next.getFullName() ) )
                    top = new BorderAttributes(next);

            }
        }
        clear();
    }

    @Override
    public void readExternal( ObjectInput in ) throws IOException
    {
        ObjectStreamUtil.checkVersion(serialVersionUID, this, in);

        // A mask of 0 means no sides were stored. 33 (binary 100001) means bar, then top, are
        // read. Sides whose bits are clear keep their current values, which are null on a fresh
        // instance.
        int present = in.readInt();
        if (present == 0)
            return;

        // The stream has no field tags, so these reads must follow the same bit order that
        // writeExternal uses.
        if ((present & 1) != 0)
            bar = (BorderAttributes) ObjectStreamUtil.readObject(in);
        if ((present & (1<<1)) != 0)
            between = (BorderAttributes) ObjectStreamUtil.readObject(in);
        if ((present & (1<<2)) != 0)
            bottom = (BorderAttributes) ObjectStreamUtil.readObject(in);
        if ((present & (1<<3)) != 0)
            left = (BorderAttributes) ObjectStreamUtil.readObject(in);
        if ((present & (1<<4)) != 0)
            right = (BorderAttributes) ObjectStreamUtil.readObject(in);
        if ((present & (1<<5)) != 0)
            top = (BorderAttributes) ObjectStreamUtil.readObject(in);
    }

    @Override
    public void writeExternal( ObjectOutput out ) throws IOException
    {
        // Bits 0 to 5 stand for bar, between, bottom, left, right and top. For example, only
        // bottom and left set gives 4|8 = 12.
        int present = 0;

        if (bar != null)
            present |= 1;
        if (between != null)
            present |= (1<<1);
        if (bottom != null)
            present |= (1<<2);
        if (left != null)
            present |= (1<<3);
        if (right != null)
            present |= (1<<4);
        if (top != null)
            present |= (1<<5);
        
        out.writeLong(serialVersionUID);
        out.writeInt(present);

        if ( present != 0)
        {
            if ((present & 1) != 0)
                out.writeObject(bar);
            if ((present & (1<<1)) != 0)
                out.writeObject(between);
            if ((present & (1<<2)) != 0)
                out.writeObject(bottom);
            if ((present & (1<<3)) != 0)
                out.writeObject(left);
            if ((present & (1<<4)) != 0)
                out.writeObject(right);
            if ((present & (1<<5)) != 0)
                out.writeObject(top);
        }
    }
}
