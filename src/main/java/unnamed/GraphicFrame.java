package unnamed;

import android.graphics.Rect;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class GraphicFrame extends Frame {
	/**
	 * The bounding rectangle of the shape.
	 */
	private Rect rect;
	/**
	 * Holds the shape to paint.
	 */
	private XmlNode object;

	/**
	 * Creates a ShapeAnchor.
	 */
	public GraphicFrame(XmlPullParser parser) {
		super(parser);
		rect = new Rect();
	}

	/**
	 * Returns the bounding rectangle of the shape.
	 * 
	 * @return The rectangle in the parent coordinate system
	 */
	public Rect getRect() {
		return rect;
	}

	public boolean hasShape() {
		// Stays false until init has found a SlideTable child.
		return object instanceof SlideTable;
	}

	public SlideTable getShape() {
		return (SlideTable) object;
	}

	@SuppressWarnings("unchecked")
	public void init() {
		// initialize inner nodes
		super.init();
		if (children != null) {
			// If there are several ShapeTransform or SlideTable children, the last one of each
			// kind wins.
			for (XmlNode node : (List<XmlNode>) children) {
				if (node instanceof ShapeTransform) {
					ShapeTransform t = (ShapeTransform) node;
					rect.left = t.getFrameOffX();
					rect.top = t.getFrameOffY();
					// Right and bottom are offset plus size. For example, an offset of 10 and a
					// width of 40 give a right edge of 50.
					rect.right = rect.left + t.getFrameWidth();
					rect.bottom = rect.top + t.getFrameHeight();
				} else if (node instanceof SlideTable) {
					object = (SlideTable) node;
				}
			}
		}
		// Registration with the group happens only after rect and shape have been filled in.
		if (shapeGroup != null) {
			shapeGroup.addFrame(this);
		}
	}
}
