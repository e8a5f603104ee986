/*
 * Holds a paragraph's indent attributes as nullable Integers, where null means the attribute is
 * absent. init fills most of them from parsed XML attributes, and getIndents collapses them into a
 * three-element array of start, first-line and end indents. The Externalizable methods store a
 * bitmask of the present fields followed by only those values. The int getters turn null into 0,
 * while the Integer-returning getters pass null through so callers can tell an absent value from
 * zero.
 */
package unnamed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import org.xmlpull.v1.XmlPullParser;

public class ParagraphIndent extends XmlElement implements Externalizable{

    /**
     * SVUID
     */
    private static final long serialVersionUID = 1838350625243605006L;

    /**
     * leading, leadingFirst and trailing are set only through their setters, because init never
     * reads them, yet they take precedence in getIndents.
     */
    private Integer leading;
    private Integer leadingFirst;
    private Integer trailing;
    private Integer left;
    private Integer leftChars;
    private Integer right;
    private Integer rightChars;
    private Integer firstLine;
    private Integer firstLineChars;
    private Integer hanging;
    private Integer hangingChars;

    /**
     * Empty constructor for Externalizable
     */
    public ParagraphIndent() {

    }

    public ParagraphIndent(XmlPullParser parser) {
        super(parser);
    }

    /**
     * Utility method to help formatting the value
     *
     * @param value
     * @return String
     */
    private final static String formatValue(Integer value) {
        // Absent values print as two spaces, so every label in toString still shows a placeholder.
        return value == null ? "  " : String.valueOf(value);
    }

    public void setFirstLine(Integer firstLine) {
        this.firstLine = firstLine;
    }

    /**
     * Exactly one group of fields is used, chosen in priority order: the leading group if any
     * member is set, else the *Chars group, else left/firstLine/hanging/right; unset entries stay
     * 0. For example, left=720 and hanging=360 with nothing else set gives {720, -360, 0}.
     */
    public int[] getIndents() {
        int[] indents = new int[3];

        // A partly set group does not fall back to the next group; its missing entries simply stay
        // 0, so leading=100 alone gives {100, 0, 0} even if left is set.
        if (leading != null || leadingFirst != null || trailing != null) {
            if (leading != null)
                indents[0] = leading;
            if (leadingFirst != null)
                indents[1] = leadingFirst;
            if (trailing != null)
                indents[2] = trailing;
        } else if (leftChars != null || firstLineChars != null || hangingChars != null || rightChars != null) {
            // Character-based values pass through UnitConverter.doubleValue instead of being
            // copied directly.
            if (leftChars != null)
                indents[0] = UnitConverter.doubleValue(leftChars);
            if (firstLineChars != null)
                indents[1] = UnitConverter.doubleValue(firstLineChars);

            // hangingChars is negated before conversion and, because it is checked after
            // firstLineChars, it overrides firstLineChars when both are set.
            if (hangingChars != null)
                indents[1] = UnitConverter.doubleValue(-hangingChars);

            if (rightChars != null)
                indents[2] = UnitConverter.doubleValue(rightChars);

        } else {
            if (left != null)
                indents[0] = left;
            if (firstLine != null)
                indents[1] = firstLine;

            // A hanging indent becomes a negative first-line value and overrides firstLine when
            // both exist, so firstLine=200 with hanging=360 gives -360.
            if (hanging != null)
                indents[1] = -hanging;

            if (right != null)
                indents[2] = right;
        }

        return indents;
    }

    public int getHanging() {
        return hanging == null ? 0 : hanging;
    }

    public void setFirstLineChars(Integer firstLineChars) {
        this.firstLineChars = firstLineChars;
    }

    public int getLeft() {
        return left == null ? 0 : left;
    }

    public void setHanging(Integer hanging) {
        this.hanging = hanging;
    }

    public int getLeftChars() {
        return leftChars == null ? 0 : leftChars;
    }

    public void setHangingChars(Integer hangingChars) {
        this.hangingChars = hangingChars;
    }

    public int getRight() {
        return right == null ? 0 : right;
    }

    public void setLeft(Integer left) {
        this.left = left;
    }

    public int getRightChars() {
        return rightChars == null ? 0 : rightChars;
    }

    public void setLeftChars(Integer leftChars) {
        this.leftChars = leftChars;
    }

    public int getLeading() {
        return leading == null ? 0 : leading;
    }

    public void setRight(Integer right) {
        this.right = right;
    }

    public Integer getFirstLine() {
        return firstLine;
    }

    public void setRightChars(Integer rightChars) {
        this.rightChars = rightChars;
    }

    public Integer getFirstLineChars() {
        return firstLineChars;
    }

    public void setLeadingFirst(Integer leadingFirst) {
        this.leadingFirst = leadingFirst;
    }

    /**
     * @see XmlElement#init()
     */
    @Override
    public void init() {
        // Each present attribute is parsed with Integer.parseInt, so a non-numeric value throws
        // NumberFormatException out of init, and absent attributes leave their fields unchanged.
        if (hasAttribute("firstLine"))
            setFirstLine(Integer.parseInt(getAttribute("firstLine")));
        if (hasAttribute("firstLineChars"))
            setFirstLineChars(Integer.parseInt(getAttribute("firstLineChars")));
        if (hasAttribute("hanging"))
            setHanging(Integer.parseInt(getAttribute("hanging")));
        if (hasAttribute("hangingChars"))
            setHangingChars(Integer.parseInt(getAttribute("hangingChars")));
        if (hasAttribute("left"))
            setLeft(Integer.parseInt(getAttribute("left")));
        if (hasAttribute("leftChars"))
            setLeftChars(Integer.parseInt(getAttribute("leftChars")));
        if (hasAttribute("right"))
            setRight(Integer.parseInt(getAttribute("right")));
        if (hasAttribute("rightChars"))
            setRightChars(Integer.parseInt(getAttribute("rightChars")));

        // Runs only after every attribute has been copied into its field.
        clear();

    }

    public Integer getHangingObject() {
        return hanging;
    }

    public void setLeading(Integer leading) {
        this.leading = leading;
    }

    public Integer getHangingChars() {
        return hangingChars;
    }

    public void setTrailing(Integer trailing) {
        this.trailing = trailing;
    }

    public Integer getLeftObject() {
        return left;
    }

    public Integer getLeftCharsObject() {
        return leftChars;
    }

    public Integer getRightObject() {
        return right;
    }

    public Integer getRightCharsObject() {
        return rightChars;
    }

    public Integer getLeadingObject() {
        return leading;
    }

    public Integer getLeadingFirst() {
        return leadingFirst;
    }

    public Integer getTrailing() {
        return trailing;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException {
        // Reads the layout writeExternal produces, which is serialVersionUID as a long, then the
        // mask, then one int per set bit. Bits 0 to 10 flag firstLine, firstLineChars, hanging,
        // hangingChars, left, leftChars, right, rightChars, leading, leadingFirst and trailing, in
        // that order. Fields whose bit is clear keep their current value instead of being reset to
        // null.
        ObjectStreamUtil.checkVersion(serialVersionUID, this, in);
        int mask = in.readInt();
        // A zero mask means no field was stored, so nothing further is read.
        if (mask != 0) {
            if ((mask & (0x1 << 0)) != 0) {
                firstLine = in.readInt();
            }
            if ((mask & (0x1 << 1)) != 0) {
                firstLineChars = in.readInt();
            }
            if ((mask & (0x1 << 2)) != 0) {
                hanging = in.readInt();
            }
            if ((mask & (0x1 << 3)) != 0) {
                hangingChars = in.readInt();
            }
            if ((mask & (0x1 << 4)) != 0) {
                left = in.readInt();
            }
            if ((mask & (0x1 << 5)) != 0) {
                leftChars = in.readInt();
            }
            if ((mask & (0x1 << 6)) != 0) {
                right = in.readInt();
            }
            if ((mask & (0x1 << 7)) != 0) {
                rightChars = in.readInt();
            }
            if ((mask & (0x1 << 8)) != 0) {
                leading = in.readInt();
            }
            if ((mask & (0x1 << 9)) != 0) {
                leadingFirst = in.readInt();
            }
            if ((mask & (0x1 << 10)) != 0) {
                trailing = in.readInt();
            }
        }
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Fields appear in a fixed order with short labels, so only left=720 set gives "  lL:   ,
        // lFL:   , tI:   , l: 720, ...".
        String s1 = "  " + "lL: " + formatValue(leading);
        String s2 = ", " + "lFL: " + formatValue(leadingFirst);
        String s3 = ", " + "tI: " + formatValue(trailing);
        String s4 = ", " + "l: " + formatValue(left);
        String s5 = ", " + "fl: " + formatValue(firstLine);
        String s5a = ", " + "h: " + formatValue(hanging);
        String s6 = ", " + "r: " + formatValue(right);
        String s7 = ", " + "lc: " + formatValue(leftChars);
        String s8 = ", " + "flc: " + formatValue(firstLineChars);
        String s8a = ", " + "hc: " + formatValue(hangingChars);
        String s9 = ", " + "rc: " + formatValue(rightChars);
        return s1 + s2 + s3 + s4 + s5 + s5a + s6 + s7 + s8 + s8a + s9;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // Sets one bit per non-null field, bit 0 for firstLine up to bit 10 for trailing. For
        // example, only hanging and left set gives mask 4 | 16 = 20.
        int mask = 0;
        if (firstLine != null) {
            mask |= 0x1 << 0;
        }
        if (firstLineChars != null) {
            mask |= 0x1 << 1;
        }
        if (hanging != null) {
            mask |= 0x1 << 2;
        }
        if (hangingChars != null) {
            mask |= 0x1 << 3;
        }
        if (left != null) {
            mask |= 0x1 << 4;
        }
        if (leftChars != null) {
            mask |= 0x1 << 5;
        }
        if (right != null) {
            mask |= 0x1 << 6;
        }
        if (rightChars != null) {
            mask |= 0x1 << 7;
        }
        if (leading != null) {
            mask |= 0x1 << 8;
        }
        if (leadingFirst != null) {
            mask |= 0x1 << 9;
        }
        if (trailing != null) {
            mask |= 0x1 << 10;
        }

        // The order here (version long, mask, values in ascending bit order) must match
        // readExternal exactly, so any new field needs the same new bit in both methods.
        out.writeLong(serialVersionUID);
        out.writeInt(mask);
        if (mask != 0) {
            if ((mask & (0x1 << 0)) != 0) {
                out.writeInt(firstLine);
            }
            if ((mask & (0x1 << 1)) != 0) {
                out.writeInt(firstLineChars);
            }
            if ((mask & (0x1 << 2)) != 0) {
                out.writeInt(hanging);
            }
            if ((mask & (0x1 << 3)) != 0) {
                out.writeInt(hangingChars);
            }
            if ((mask & (0x1 << 4)) != 0) {
                out.writeInt(left);
            }
            if ((mask & (0x1 << 5)) != 0) {
                out.writeInt(leftChars);
            }
            if ((mask & (0x1 << 6)) != 0) {
                out.writeInt(right);
            }
            if ((mask & (0x1 << 7)) != 0) {
                out.writeInt(rightChars);
            }
            if ((mask & (0x1 << 8)) != 0) {
                out.writeInt(leading);
            }
            if ((mask & (0x1 << 9)) != 0) {
                out.writeInt(leadingFirst);
            }
            if ((mask & (0x1 << 10)) != 0) {
                out.writeInt(trailing);
            }
        }
    }

}
