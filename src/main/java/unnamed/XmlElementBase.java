/*
 * Base for an element that holds a list of frames and maps a child coordinate frame onto its own
 * width and height. init reads the child offset and extent from a ShapeTransform inside a
 * ShapeOutline child, then runs the superclass init. The scale and offset getters each trigger a
 * one-time scale calculation. collectInto passes the list through every frame in insertion order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

@SuppressWarnings({"unchecked"})
public abstract class XmlElementBase extends ShapeBase
{
    @SuppressWarnings({"CollectionWithoutInitialCapacity"})
	private ArrayList frames = new ArrayList();
    private int childHeight;
    private int childWidth;
    private int childX;
    private int childY;
    private double childScaleX;
    private double childScaleY;
    private boolean childSizeBound;

    public XmlElementBase(XmlPullParser parser)
	{
		super(parser);
	}

    private void updateChildScale()
    {
        // The scale is computed once, on the first getter call, so it uses whatever child extent
        // init has read by then; e.g. width 200 over childWidth 100 gives childScaleX 2.0. A zero
        // child extent gives an infinite or NaN factor rather than an exception.
        if (!childSizeBound)
        {
            childScaleX = (double) width / childWidth;
            childScaleY = (double) height / childHeight;

            if (shapeGroup instanceof XmlPullParserReader)
            {
                // The parent's factors are multiplied in only when one of the truncated pairs
                // differs; e.g. own 2.5 against parent 2.0 truncates to 2 and 2, and if Y also
                // matches, the parent factors are not applied.
                if ((int) childScaleX != (int) shapeGroup.bindSize() || (int) childScaleY != (int) shapeGroup.bindPresetGeom())
                {
                    childScaleX *= shapeGroup.bindSize();
                    childScaleY *= shapeGroup.bindPresetGeom();
                }
            }

            childSizeBound = true;
        }
    }

    public double bindSize()
    {
        updateChildScale();
        return childScaleX;
    }

    public double bindPresetGeom()
    {
        updateChildScale();
        return childScaleY;
    }

    public List bindOrientation()
    {
        return frames;
    }

    public int bindTextProps()
    {
        // childX is returned as read from the transform, not scaled; the call only makes sure the
        // scale has been computed.
        updateChildScale();
        return childX;
    }

    public void addFrame(Frame frame)
    {
        frames.add(frame);
    }

    @Override
    public void collectInto(List list)
    {
        for (Object object : frames)
        {
            Frame frame = (Frame) object;
            frame.collectInto(list);
        }
    }

    public int bindParagraphProps()
    {
        // childY is returned as read, unscaled, in the same way as bindTextProps returns childX.
        updateChildScale();
        return childY;
    }

    @Override
	public void init()
	{
        if (children != null)
        {
            for (Object object1 : children)
            {
                XmlNode xmlNode = (XmlNode) object1;

                // Each ShapeOutline child replaces shapeProperties, and each ShapeTransform found
                // under it overwrites the child frame, so the last one found wins.
                if (xmlNode instanceof ShapeOutline)
                {
                    shapeProperties = (ShapeOutline) xmlNode;

                    if (xmlNode.getChildren() != null)
                    {
                        for (Object o : xmlNode.getChildren())
                        {
                            XmlNode grandChild = (XmlNode) o;

                            if (grandChild instanceof ShapeTransform)
                            {
                                ShapeTransform shapeTransform = (ShapeTransform) grandChild;

                                this.childX = shapeTransform.getChildFrameOffX();
                                this.childY = shapeTransform.getChildFrameOffY();
                                this.childWidth = shapeTransform.getChildFrameWidth();
                                this.childHeight = shapeTransform.getChildFrameHeight();
                            }
                        }
                    }
                }
            }
        }

		super.init();
	}
}
