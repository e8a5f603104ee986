package unnamed;

import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class PictureFill extends RoundtripContainer implements DrawableLoader {

    /**
     * Percentage alpha value of the image. 100000 = 100.0%.
     */
    private int alpha = 100000;
    /**
     * Percentage brightness value of the image. 0 = 0.0%.
     */
    private int bright;
    /**
     * The image to use for this picture. Assigned when loadDrawable() is called.
     */
    private WeakReference drawableRef;
    /**
     * The r:embed id used to look up the image drawable.
     */
    private String imageId;
    /**
     * The enclosing slide, used to load the image drawable.
     */
    private AbstractPlaceholderShape abstractSlide;

    public PictureFill(XmlPullParser parser) {
        super(parser);
    }

    public int getAlpha() {
        return alpha;
    }

    public Drawable getDrawable() {
        return drawableRef != null ? (Drawable) drawableRef.get() : null;
    }

    public int getBright() {
        return bright;
    }

    @Override
    public void loadDrawable() {
        // Loads again only when nothing was loaded yet or the drawable has been garbage-collected.
        if (drawableRef == null || drawableRef.get() == null)
            drawableRef = new WeakReference(abstractSlide.getDrawable(imageId));
    }

    @Override
    public void init() {
        XmlNode ancestor = getParent();
        // init must run after the node is attached: it walks up until an AbstractPlaceholderShape
        // ancestor is found.
        while (!(ancestor instanceof AbstractPlaceholderShape))
            ancestor = ancestor.getParent();
        abstractSlide = (AbstractPlaceholderShape) ancestor;

        if (hasAttribute("embed")) {
            // "embed" is stored back as "r:embed". If neither attribute is present, imageId stays
            // null and is passed as is to getDrawable.
            imageId = removeAttribute("embed");
            setAttribute("r:embed", imageId);
        }

        if (children != null) {
            for (XmlNode xmlNode : (List<XmlNode>) children) {
                // Any child with "amt" sets alpha, and the last such child wins. A non-numeric
                // value makes parseInt throw.
                if (xmlNode.hasAttribute("amt"))
                    alpha = Integer.parseInt(xmlNode.getAttribute("amt"));
                if (xmlNode.getFullName().equals(DrawingMlTags.lum) && xmlNode.hasAttribute("bright"))
                    bright = Integer.parseInt(xmlNode.getAttribute("bright"));
            }
        }
        // Runs after the attribute rename, so the base class sees "r:embed".
        super.init();
    }
}
