/*
 * Holds the page size, orientation and paper code read from an element's w, h, orient and code
 * attributes. parse runs the base-class parse first, then applies each attribute through the
 * setters.
 */
package unnamed;

import java.io.Serializable;

import org.xmlpull.v1.XmlPullParser;

public class PageSetup extends XmlElement implements Serializable {
    private static final long serialVersionUID = 156777222L;
    /**
     * These defaults stay in place until a positive value is set.
     */
    private int width = 12240, height = 15840;
    private String orientation;
    private int paperCode;

    public PageSetup() {
    }

    public PageSetup(XmlPullParser pParser) {
        super(pParser);
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int w) {
        // Zero or negative widths are ignored, so setWidth(0) keeps the previous value; setHeight
        // does the same for heights.
        if (w > 0)
            width = w;
    }

    public void setOrientation(String newOrientation) {
        orientation = newOrientation;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int h) {
        if (h > 0)
            height = h;
    }

    public String getOrientation() {
        return orientation;
    }

    /** Sets current paper code */
    public void setPaperCode(int code) {
        this.paperCode = code;
    }

    /** Returns current paper code */
    public int getPaperCode() {
        return paperCode;
    }

    @Override
    public void init() {
        clear();
    }

    @Override
    public void parse(XmlPullParser pParser) {
        super.parse(pParser);
        // Integer.parseInt throws NumberFormatException on non-numeric text.
        if (hasAttribute("w"))
            setWidth(Integer.parseInt(getAttribute("w")));
        if (hasAttribute("h"))
            setHeight(Integer.parseInt(getAttribute("h")));
        // A missing orient attribute sets "portrait" on every parse, replacing any earlier
        // orientation.
        String newOrient = hasAttribute("orient") ? getAttribute("orient") : "portrait";
        setOrientation(newOrient);
        // The paper code changes only when the attribute is present; otherwise it keeps its
        // earlier value, which starts at 0.
        if (hasAttribute("code")) {
            int no = Integer.parseInt(getAttribute("code"));
            setPaperCode(no);
        }
    }

}
