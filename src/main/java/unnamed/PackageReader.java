package unnamed;

import android.util.Size;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

/**
 * A presentation package as its parts are loaded: each part related to a loaded one is loaded
 * once, as the holder its relationship type calls for, and kept for later requests.
 */
public class PackageReader extends OpenXmlPackage {

    private final RelationshipHolderFactory parts = new RelationshipHolderFactory(this);
    private Size slideSize;
    private SlideShowData data;
    private boolean visible;

    public PackageReader(InputStream in, PropertyBag options) {
        super(in, options);
    }

    /** The part that part relates to by the relationship type (a slide's layout, a layout's master). */
    public ContextHolder readPart(ContextHolder part, String relationType) throws IOException, XmlPullParserException {
        return parts.resolveRelative(part, relationType);
    }

    /** The part that part relates to by the relationship id, loaded as relationType calls for. */
    public ContextHolder loadPart(ContextHolder part, String relationType, String id)
            throws IOException, XmlPullParserException {
        return parts.resolveRelativeWithType(part, relationType, id);
    }

    /** presentation.xml: slide ids, slide size and default text style (read once). */
    public synchronized SlideShowData getPresentationData() {
        if (data == null) {
            data = (SlideShowData) new SheetPartLoader(PresentationDefaults.getInstance(), getSettings()).getContent();
        }
        return data;
    }

    /** The slide size in EMU, from presentation.xml. */
    public synchronized Size getSlideSize() {
        if (slideSize == null) {
            slideSize = new Size(getPresentationData().getSlideWidth(), getPresentationData().getSlideHeight());
        }
        return slideSize;
    }

    /** Whether slides are drawn even while their parts are still loading. */
    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
