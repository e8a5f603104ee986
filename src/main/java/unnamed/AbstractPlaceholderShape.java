/*
 * Holds a parsed element's fill, its indexed fill reference and its shape tree, plus two lookup
 * tables of placeholder shapes: one keyed by index, one keyed by type. init() scans the child
 * nodes once to pick out the fill, the fill reference and the shape tree, and reads the
 * showMasterSp attribute. getFill() resolves a fill from the reference only when no direct fill
 * was found. Image, package and slide-size lookups all go through the presentation object, so
 * setPresentation must be called before any of them.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public abstract class AbstractPlaceholderShape extends RoundtripObject implements PathPoint {
    protected IndexedFillReference bgRef;
    protected ShapeFill fill;
    /**
     * Defaults to true. init turns it off only when showMasterSp is present and equals "0"; any
     * other value keeps it true.
     */
    protected boolean isShowPrototypeShapes = true;
    protected transient DocumentImages presentation;
    private Map placeholdersByIdx = new HashMap();
    private HashMap placeholdersByType = new HashMap();
    private ParsedXmlElement shapeTree;

    public AbstractPlaceholderShape(XmlPullParser parser) {
        super(parser);
    }

    public abstract ThemeStyles createShapeStyle();

    public void setPresentation(DocumentImages presentation) {
        this.presentation = presentation;
    }

    public void putPlaceholderByIndex(String idx, ShapeBase shape) {
        placeholdersByIdx.put(idx, shape);
    }

    public void applyStyles(List styles) {
        // Requires init to have found a shape-tree child; otherwise shapeTree is still null here.
        shapeTree.collectInto(styles);
        if (fill != null) {
            fill.addChildren(styles);
        }
    }

    public ShapeBase getPlaceholderByIndex(String idx) {
        return (ShapeBase) placeholdersByIdx.get(idx);
    }

    public void putPlaceholderByType(String type, ShapeBase shape) {
        placeholdersByType.put(type, shape);
    }

    public ShapeBase getPlaceholderByType(String type) {
        return (ShapeBase) placeholdersByType.get(type);
    }

    public ShapeFill getFill() {
        if (fill == null && bgRef != null) {
            // The resolved fill is cached in the fill field, so later calls skip resolution. When
            // neither a fill nor a reference was parsed, this returns null.
            fill = bgRef.resolveFill(createShapeStyle(), this);
        }

        return fill;
    }

    public Drawable getDrawable(String relationId) {
        return presentation.getImage(relationId);
    }

    public PackageReader getPresentationInfo() {
        return presentation.getDocument();
    }

    public int getWidth() {
        return presentation.getDocument().getSlideSize().getWidth();
    }

    public int getHeight() {
        return presentation.getDocument().getSlideSize().getHeight();
    }

    public ParsedXmlElement getShapeTree() {
        return shapeTree;
    }

    @Override
    public void init() {
        super.init();
        if (hasAttribute("showMasterSp") && getAttribute("showMasterSp").equals("0")) {
            isShowPrototypeShapes = false;
        }
        // If several children are of the same kind, the last one in document order is the one
        // kept.
        for (XmlNode el : (List<XmlNode>) children) {
            if (el instanceof ShapeFill) {
                fill = (ShapeFill) el;
            } else if (el instanceof IndexedFillReference) {
                bgRef = (IndexedFillReference) el;
            } else if (el instanceof ParsedXmlElement) {
                shapeTree = (ParsedXmlElement) el;
            }
        }
    }

    public boolean isShowPrototypeShapes() {
        return isShowPrototypeShapes;
    }

}
