/*
 * Holds a theme's colour definitions and its fill and background fill style lists, which init
 * fills from the parsed children. getFillStyle reads those lists by a 1-based index and
 * getColorIndex looks up a colour value by id, so both depend on init having run first.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.xmlpull.v1.XmlPullParser;

public class ThemeStyles extends RoundtripObject implements PathPoint {

	private List colorScheme = new ArrayList();

	public ThemeStyles(XmlPullParser parser) {
		super(parser);
	}

	@Override
	public void init() {
		super.init();
		// Only direct children are scanned. ShapeFill entries of the two fill lists are kept in
		// document order for getFillStyle.
		if (children != null)
			for (XmlNode node : (List<XmlNode>) children) {
				if (node instanceof ColorDefinition) {
					ColorDefinition definition = (ColorDefinition) node;
					colorScheme.add(definition);
				}
				if (DrawingMlTags.fillStyleLst.equals(node.getFullName())) {
					if (node.getChildren() != null)
						for (XmlNode child : (List<XmlNode>) node.getChildren()) {
							if (child instanceof ShapeFill) {
								ShapeFill fillStyle = (ShapeFill) child;
								fillStyles.add(fillStyle);
							}
						}
				}
				if (DrawingMlTags.bgFillStyleLst.equals(node.getFullName())) {
					if (node.getChildren() != null)
						for (XmlNode child : (List<XmlNode>) node.getChildren()) {
							if (child instanceof ShapeFill) {
								ShapeFill fillStyle = (ShapeFill) child;
								backgroundFillStyles.add(fillStyle);
							}
						}
				}
			}
	}

	private List fillStyles = new ArrayList();

	public ShapeFill getFillStyle(int index) {

		ShapeFill style = null;

		// indices from 1000 on address the background fill styles
		if (index < 1000) {
			// Index 0 and any negative index give null, and index 3 returns the third fill style.
			// An index past the list's size makes ArrayList.get throw.
			if (index > 0)
				style = (ShapeFill) fillStyles.get(index - 1);
		} else {
			int n = index - 1000;
			// 1000 itself gives null; 1002 returns the second background fill style.
			if (n > 0)
				style = (ShapeFill) backgroundFillStyles.get(n - 1);
		}

		return style;
	}

	private List backgroundFillStyles = new ArrayList();

	public void setColorList(List colorScheme) {
	}

	@Override
	public int getColorIndex(String colorId) {
		for (Iterator i = colorScheme.iterator(); i.hasNext(); ) {
			ColorDefinition color = (ColorDefinition) i.next();
			// The first definition with a matching id wins; an id with no match ends in
			// NoSuchElementException.
			if (color.getColorId().equals(colorId))
				return color.getValue();
		}
		throw new NoSuchElementException();
	}
}
