/*
 * Holds seven page margin and spacing values read from the attributes of an XML element. parse
 * lets the superclass read the element first and then copies each attribute that is present into
 * its int field through the matching setter. Values left unset stay at their current value, 0 for
 * a new object. Setters and getters give plain field access, and toString lists all seven.
 */
package unnamed;

import java.io.Serializable;

import org.xmlpull.v1.XmlPullParser;

/**
 * Page margins properties
 */
public class PageMargins extends XmlNode implements Serializable {
    /**
     * Fixed serial version so serialized instances keep their identity as long as this value is
     * unchanged.
     */
    private static final long serialVersionUID = 144267677L;
    /**
     * Stored as whole ints; parse fills them with Integer.parseInt.
     */
    private int bottomMargin;
    private int leftMargin;
    private int rightMargin;
    private int topMargin;
    private int footer;
    private int gutter;
    private int header;

	/**
	 * Leaves all margins at 0 and reads no XML.
	 */
	public PageMargins() {}

    /**
     * Passes the parser to the XmlNode constructor; the margin fields keep their 0 defaults unless
     * parse sets them.
     */
    public PageMargins(XmlPullParser parser) {
        super(parser);
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public void setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
    }

    public int getRightMargin() {
        return rightMargin;
    }

    public void setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    public int getFooter() {
        return footer;
    }

    public void setFooter(int footer) {
        this.footer = footer;
    }

    public int getGutter() {
        return gutter;
    }

    public void setGutter(int gutter) {
        this.gutter = gutter;
    }

    public int getHeader() {
        return header;
    }

    public void setHeader(int header) {
        this.header = header;
    }

    /**
     * Delegates to the inherited clear(); the seven margin fields are not reset here.
     */
    @Override
    public void init() {
        clear();
    }

    @Override
    public void parse(XmlPullParser parser) {
        // Must run first so hasAttribute and getAttribute see this element's attributes.
        super.parse(parser);
        String attr = null;
        // Each attribute is optional and read independently; a missing one keeps the field's
        // current value.
        if (hasAttribute("bottom")) {
            attr = getAttribute("bottom");
            // A value that is not a whole number, such as "0.75", makes Integer.parseInt throw
            // NumberFormatException, and the attributes after it are not read.
            setBottomMargin(Integer.parseInt(attr));
        }
        if (hasAttribute("footer")) {
            attr = getAttribute("footer");
            setFooter(Integer.parseInt(attr));
        }
        if (hasAttribute("gutter")) {
            attr = getAttribute("gutter");
            setGutter(Integer.parseInt(attr));
        }
        if (hasAttribute("header")) {
            attr = getAttribute("header");
            setHeader(Integer.parseInt(attr));
        }
        if (hasAttribute("left")) {
            attr = getAttribute("left");
            setLeftMargin(Integer.parseInt(attr));
        }
        if (hasAttribute("right")) {
            attr = getAttribute("right");
            setRightMargin(Integer.parseInt(attr));
        }
        if (hasAttribute("top")) {
            attr = getAttribute("top");
            setTopMargin(Integer.parseInt(attr));
        }
    }

    /**
     * Puts each field on its own line for readability in logs.
     */
    @Override
    public String toString() {
        return "PageMarginsInfo{" +
                "\nbottomMargin=" + bottomMargin +
                "\n, leftMargin=" + leftMargin +
                "\n, rightMargin=" + rightMargin +
                "\n, topMargin=" + topMargin +
                "\n, footer=" + footer +
                "\n, gutter=" + gutter +
                "\n, header=" + header +
                "\n}";
    }
}
