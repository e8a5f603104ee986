/*
 * Parses a PDF link destination array into a kind code, a target page and positions. Element 0
 * gives the page, either as an integer turned into a one-based page number or as an unresolved
 * page reference. Element 1 is a name that picks the kind, and the remaining elements are read in
 * that kind's layout. Coordinates and zoom are stored as integers holding the value times 100,
 * truncated. Malformed arrays throw SyntaxException, except that a bad number for a Fit variant
 * logs an error and falls back to destFit.
 */
package com.qo.android.am.pdflib.pdf;

public class LinkDest {
    /**
     * Kind codes returned by getKind, one for each destination name the constructor accepts.
     */
    static final int destXYZ = 1;
    static final int destFit = 2;
    static final int destFitH = 3;
    static final int destFitV = 4;
    static final int destFitR = 5;
    static final int destFitB = 6;
    static final int destFitBH = 7;
    static final int destFitBV = 8;
    /**
     * Fields unused by the parsed kind keep their default of 0, and pageRef stays null when the
     * page was given as a number.
     */
    private int kind;
    private PDFRef pageRef = null;
    private int pageNum = 0;
    private int left = 0;
    private int bottom = 0;
    private int right = 0;
    private int top = 0;
    private int zoom = 0;
    /**
     * Set only for XYZ destinations, and false when the matching entry is absent or null, in which
     * case left, top or zoom stays 0; other kinds leave all three false.
     */
    private boolean changeLeft;
    private boolean changeTop;
    private boolean changeZoom;

    /**
     * An array shorter than two elements throws before any element is read.
     */
    LinkDest(PDFArray dest) throws SyntaxException {
        if (dest.getLength() < 2) {
            throw new SyntaxException("Annotation destination array is too short");
        }

        // Read without resolving so that a page reference stays a PDFRef. An Integer is a
        // zero-based index: 0 becomes pageNum 1.
        Object obj = dest.getNF(0);
        if (obj instanceof Integer) {
            pageNum = ((Integer) obj).intValue() + 1;
        } else if (obj instanceof PDFRef) {
            pageRef = (PDFRef) obj;
        } else {
            throw new SyntaxException("Bad annotation destination");
        }
        obj = dest.get(1);
        // Names are compared with ==, so a match depends on the array returning the same String
        // instances as these literals.
        if (obj == "/XYZ") {
            kind = destXYZ;
            // Each XYZ slot is optional: a short array or a null entry clears its flag, while a
            // present non-number throws.
            if (dest.getLength() < 3) {
                changeLeft = false;
            } else {
                obj = dest.get(2);
                if (obj == null) {
                    changeLeft = false;
                } else {
                    if (!(obj instanceof Number)) {
                        throw new SyntaxException("Bad annotation destination position");
                    }
                    changeLeft = true;
                    // Stored in hundredths and truncated toward zero: 612.5 becomes 61250 and
                    // -1.239 becomes -123.
                    left = (int) (((Number) obj).doubleValue() * 100);
                }
            }
            if (dest.getLength() < 4) {
                changeTop = false;
            } else {
                obj = dest.get(3);
                if (obj == null) {
                    changeTop = false;
                } else {
                    if (!(obj instanceof Number)) {
                        throw new SyntaxException("Bad annotation destination position");
                    }
                    changeTop = true;
                    top = (int) (((Number) obj).doubleValue() * 100);
                }
            }
            if (dest.getLength() < 5) {
                changeZoom = false;
            } else {
                obj = dest.get(4);
                if (obj == null) {
                    changeZoom = false;
                } else {
                    if (!(obj instanceof Number)) {
                        throw new SyntaxException("Bad annotation destination position");
                    }
                    changeZoom = true;
                    zoom = (int) (((Number) obj).doubleValue() * 100);
                }
            }
        } else if (obj == "/Fit") {
            if (dest.getLength() < 2) {
                throw new SyntaxException("Annotation destination array is too short");
            }
            kind = destFit;
        } else if (obj == "/FitH") {
            if (dest.getLength() < 3) {
                throw new SyntaxException("Annotation destination array is too short");
            }
            kind = destFitH;
            // A non-number here logs an error and downgrades the kind to destFit instead of
            // throwing, leaving top at 0.
            obj = dest.get(2);
            if (!(obj instanceof Number)) {
                PDFError.error(-1, "Bad annotation destination position");
                kind = destFit;
            } else {
                top = (int) (((Number) obj).doubleValue() * 100);
            }
        } else if (obj == "/FitV") {
            if (dest.getLength() < 3) {
                throw new SyntaxException("Annotation destination array is too short");
            }
            kind = destFitV;
            obj = dest.get(2);
            if (!(obj instanceof Number)) {
                PDFError.error(-1, "Bad annotation destination position");
                kind = destFit;
            } else {
                left = (int) (((Number) obj).doubleValue() * 100);
            }
        } else if (obj == "/FitR") {
            if (dest.getLength() < 6) {
                throw new SyntaxException("Annotation destination array is too short");
            }
            kind = destFitR;

            // Each of the four coordinates is checked on its own. A bad one sets destFit, but the
            // later good ones are still stored: a bad left with good bottom, right and top leaves
            // those three set.
            obj = dest.get(2);
            if (!(obj instanceof Number)) {
                PDFError.error(-1, "Bad annotation destination position");
                kind = destFit;
            } else {
                left = (int) (((Number) obj).doubleValue() * 100);
            }

            obj = dest.get(3);
            if (!(obj instanceof Number)) {
                PDFError.error(-1, "Bad annotation destination position");
                kind = destFit;
            } else {
                bottom = (int) (((Number) obj).doubleValue() * 100);
            }

            obj = dest.get(4);
            if (!(obj instanceof Number)) {
                PDFError.error(-1, "Bad annotation destination position");
                kind = destFit;
            } else {
                right = (int) (((Number) obj).doubleValue() * 100);
            }

            obj = dest.get(5);
            if (!(obj instanceof Number)) {
                PDFError.error(-1, "Bad annotation destination position");
                kind = destFit;
            } else {
                top = (int) (((Number) obj).doubleValue() * 100);
            }

        } else if (obj == "/FitB") {
            if (dest.getLength() < 2) {
                throw new SyntaxException("Annotation destination array is too short");
            }
            kind = destFitB;
        } else if (obj == "/FitBH") {
            if (dest.getLength() < 3) {
                throw new SyntaxException("Annotation destination array is too short");
            }
            kind = destFitBH;

            obj = dest.get(2);
            if (!(obj instanceof Number)) {
                PDFError.error(-1, "Bad annotation destination position");
                kind = destFit;
            } else {
                top = (int) (((Number) obj).doubleValue() * 100);
            }
        } else if (obj == "/FitBV") {
            if (dest.getLength() < 3) {
                throw new SyntaxException("Annotation destination array is too short");
            }
            kind = destFitBV;

            obj = dest.get(2);
            if (!(obj instanceof Number)) {
                PDFError.error(-1, "Bad annotation destination position");
                kind = destFit;
            } else {
                left = (int) (((Number) obj).doubleValue() * 100);
            }

        } else {
            // Any other name, or a non-name in element 1, throws.
            throw new SyntaxException("Unknown annotation destination type");
        }
    }

    int getBottom() {
        return bottom;
    }

    boolean getChangeLeft() {
        return changeLeft;
    }

    public boolean getChangeTop() {
        return changeTop;
    }

    boolean getChangeZoom() {
        return changeZoom;
    }

    int getKind() {
        return kind;
    }

    public int getLeft() {
        return left;
    }

    public int getPageNum() {
        return pageNum;
    }

    public PDFRef getPageRef() {
        return pageRef;
    }

    int getRight() {
        return right;
    }

    public int getTop() {
        return top;
    }

    int getZoom() {
        return zoom;
    }

    /**
     * True when element 0 was a page reference; otherwise the page is in getPageNum.
     */
    public boolean isPageRef() {
        return pageRef != null;
    }
}
