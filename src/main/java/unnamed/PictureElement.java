/*
 * Shape element whose picture comes from a PictureFill child found in init; drawable, brightness
 * and collection all delegate to that child.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class PictureElement extends ShapeBase {
    private PictureFill blip;

    public PictureElement(XmlPullParser atts) {
        super(atts);
    }

    public Drawable getDrawable() {
        return blip.getDrawable();
    }

    @Override
    public void collectInto(List list) {
        list.add(blip);
    }

    public int getBright() {
        return blip.getBright();
    }

    @Override
    public void init() {
        // With several PictureFill children the last one wins; with none, blip stays null for
        // getDrawable, getBright and collectInto.
        if (this.children != null) {
            for (XmlNode item : (List<XmlNode>) this.children) {
                if (item instanceof PictureFill) {
                    blip = (PictureFill) item;
                }
            }
        }

        super.init();
    }

}
