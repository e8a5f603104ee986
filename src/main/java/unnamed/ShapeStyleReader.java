package unnamed;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * An element (subtree) carrying styling information from the shape.
 */
public class ShapeStyleReader extends RoundtripContainer {

	private BorderLine line;
	private ShapeFill fill;

	/** The color for the font. */
	private SizedShape fontColor;

	/** The style using FillProps for the background. */
	private IndexedFillReference bgRef;

	/**
	 * The constructor.
	 * 
	 * @param parser The parser of element.
	 */
	public ShapeStyleReader(XmlPullParser parser) {
		super(parser);
	}

	/**
	 * Gets the color or the font.
	 * 
	 * @return The font color.
	 */
	public SizedShape getFontColor() {
		return fontColor;
	}

	/**
	 * Gets the fill for the shape.
	 * 
	 * @return The fill for the shape.
	 */
	public ShapeFill getFill() {
		// A direct fill child takes precedence. Otherwise the fill is resolved once from bgRef and
		// cached, so later calls reuse it.
		if (fill == null) {
			if (bgRef != null) {
				// This requires the parent to be a ShapeBase.
				AbstractPlaceholderShape m = ((ShapeBase) getParent()).getPlaceholderShape();
				fill = bgRef.resolveFill(m.createShapeStyle(), m);
			}
		}
		return fill;
	}

	/**
	 * Gets the fill for the line.
	 * 
	 * @return The fill for the line.
	 */
	public ShapeFill getLineFill() {
		// Only valid when a BorderLine child was found in init; otherwise line is null.
		return line.getFill();
	}

	/**
	 * Initializes the object.
	 */
	@Override
	public void init() {
		// init must run before the getters. When several children share a type, the last one wins.
		if (children != null) {
			for (XmlNode xnode : (List<XmlNode>) children) {
				if (xnode instanceof ShapeFill) {
					fill = (ShapeFill) xnode;
				}
				if (xnode instanceof BorderLine) {
					line = (BorderLine) xnode;
				}
				if (xnode instanceof IndexedFillReference) {
					bgRef = (IndexedFillReference) xnode;
				}
				// The font color comes from a SizedShape nested under fontRef, and the last one
				// found is used.
				if (xnode.getFullName().equals(DrawingElementNames.fontRef) && xnode.getChildren() != null) {
					for (XmlNode znode : (List<XmlNode>) xnode.getChildren()) {
						if (znode instanceof SizedShape) {
							fontColor = (SizedShape) znode;
						}
					}
				}

			}
		}
	}
}
