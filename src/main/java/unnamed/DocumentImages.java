/*
 * Loads every image part related to the given package part at construction and keeps what was
 * loaded in a map keyed by part name, so images can be fetched by name later. Retaining and
 * releasing this loader cascade to each stored image controller. Loaded content is tagged with
 * this object before it is returned.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParserException;

public class DocumentImages extends SheetPartLoader {

    /**
     * Maps each image part name found in the constructor to whatever document.loadPart returned;
     * values are cast to ControllerBase wherever they are read.
     */
    private HashMap imageMap;

    protected final PackageReader document;

    public DocumentImages(PackageReader document, ShapeRegistry shapeRegistry, OpcPackage part) throws IOException, XmlPullParserException {
        super(shapeRegistry, part);
        imageMap = new HashMap();
        this.document = document;
        Collection imagePrts = part.getParts("http://schemas.openxmlformats.org/officeDocument/2006/relationships/image");
        for (Iterator itr = imagePrts.iterator(); itr.hasNext();) {
            String s = (String) itr.next();
            // A part name listed twice keeps only the value loaded last.
            imageMap.put(s, document.loadPart(this, "http://schemas.openxmlformats.org/officeDocument/2006/relationships/image", s));
        }
    }

    /**
     * src must be a name loaded in the constructor; any other key gets null from the map and the
     * call throws NullPointerException.
     */
    public Drawable getImage(String src) {
        return (Drawable) ((ControllerBase) imageMap.get(src)).getContent();
    }

    @Override
    protected void onRetain() {
        ControllerBase ctrl;
        // The update clause runs after the body assigns ctrl, so each image controller is retained
        // before the superclass retains this loader.
        for (Iterator itr = imageMap.values().iterator(); itr.hasNext(); ctrl.retain()) {
             ctrl = (ControllerBase) itr.next();
        }
        super.onRetain();
    }

    @Override
    protected void releaseContent() {
        // The order is the reverse of onRetain: this loader's content is released first, then each
        // image controller.
        super.releaseContent();
        ControllerBase ctrl;
        for (Iterator itr = imageMap.values().iterator(); itr.hasNext(); ctrl.release()) {
            ctrl = (ControllerBase) itr.next();
        }

    }

    public PackageReader getDocument() {
        return document;
    }

    @Override
    protected final AbstractPlaceholderShape loadContent() throws FileNotFoundException {
        AbstractPlaceholderShape shapes = (AbstractPlaceholderShape) super.loadContent();
        shapes.setPresentation(this);
        return shapes;
    }
}
