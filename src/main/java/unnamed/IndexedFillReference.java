package unnamed;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class IndexedFillReference extends RoundtripContainer {

    private int idx;
    SchemeColorElement color;

    public IndexedFillReference(XmlPullParser xpp) {
        super(xpp);
    }

    /**
     * Resolves the theme fill style at idx using this node's scheme color. Returns null when the
     * theme has no fill at that index.
     */
    public ShapeFill resolveFill(ThemeStyles styles, PathPoint resolveScope) {
        ShapeFill fillNode = styles.getFillStyle(idx);
        if (fillNode == null) {
            return null;
        }
        return fillNode.resolve(color, resolveScope);
    }

    @Override
    public void init() {
        // Without an idx attribute, idx stays 0. If there are several SchemeColorElement children the
        // last one wins, and color stays null when there are none.
        if (hasAttribute("idx")) {
            idx = Integer.parseInt(getAttribute("idx"));
        }
        if (children != null) {
            for (XmlNode pmNode : (List<XmlNode>) children) {
                if (pmNode instanceof SchemeColorElement) {
                    color = (SchemeColorElement) pmNode;
                }
            }
        }
    }
}
