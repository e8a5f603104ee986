/*
 * Holds the formatting of one numbering level: text, size, color, fonts, alignment, indentation,
 * tabs, character and paragraph properties, and a byte array. It serializes these fields with a
 * bit mask that records which of them are present. writeExternal writes the version id, then the
 * mask, then each present field in bit order. readExternal checks the version and reads the fields
 * in the same order, so the two methods must be changed together. getLevel turns the unset size
 * marker -1 into 0.
 */
package unnamed;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;

import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.apache.poi.xwpf.usermodel.XParagraphProperties;
import org.xmlpull.v1.XmlPullParser;

/**
 * Interface accessors read these fields: getType gives numId, getCount gives level, getName gives
 * text, getText gives color, getLevel gives size, getTabs gives tabs.
 */
public class NumberingLevelProperties extends XmlNode implements ParagraphNumbering {
    /**
     * writeExternal writes this value first, and readExternal passes it to
     * ObjectStreamUtil.checkVersion.
     */
    private static final long serialVersionUID = -4277106931321673650L;

    protected String m_ASCIIFont;
    protected String m_CSFont;
    protected String m_color;
    protected String m_justification;
    protected String m_stringAlignment;
    protected String m_text;
    /**
     * Always serialized, even when 0, because writeExternal sets bit 512 unconditionally.
     */
    protected int m_level;
    /**
     * A value of 0 counts as unset and is not written, so a reader that gets no value keeps
     * whatever numId its object already had.
     */
    protected int m_numId;
    /**
     * -1 marks an unset size. It is not written, and getLevel reports it as 0.
     */
    protected int m_size;
    protected ArrayList m_tabs;
    protected ParagraphIndent m_ind;
    protected XParagraphProperties m_parprops;
    /**
     * setRgbxchNums stores the given array reference, but clone gives the copy its own array.
     */
    private byte[] m_rgbxchNums;
    protected XCharacterProperties m_charprops;

    public NumberingLevelProperties() {
        super();
        initDefaults();
    }

    public NumberingLevelProperties(XmlPullParser parser) {
        super(parser);
        initDefaults();
    }

    /**
     * Both constructors call this, so a new object starts with size unset at -1 rather than a
     * written size of 0.
     */
    private void initDefaults() {
        m_size = -1;
    }

    @Override
    public int getType() {
        return m_numId;
    }

    public void setLevel(int level) {
        m_level = level;
    }

    public void setInd(ParagraphIndent ind) {
        m_ind = ind;
    }

    public void setCSFont(String CSFont) {
        m_CSFont = CSFont;
    }

    /**
     * Stores the given list reference, so later changes the caller makes to that list show up here
     * and in serialized output.
     */
    public void setTabs(ArrayList tabs) {
        m_tabs = tabs;
    }

    public void setCharprops(XCharacterProperties charprops) {
        m_charprops = charprops;
    }

    public void setParprops(XParagraphProperties parprops) {
        m_parprops = parprops;
    }

    /**
     * Tabs accumulate in insertion order, and duplicates are kept.
     */
    public void addTab(PositionedValue tab) {
        // The tab list is created on first add, so getTabs returns null until a tab is added
        // or a list is set.
        if (m_tabs == null) m_tabs = new ArrayList();
        m_tabs.add(tab);
    }

    public void setRgbxchNums(byte[] rgbxchNums) {
        m_rgbxchNums = rgbxchNums;
    }

    @Override
    public int getCount() {
        return m_level;
    }

    public void setNumId(int numId) {
        m_numId = numId;
    }

    public void setASCIIFont(String ASCIIFont) {
        m_ASCIIFont = ASCIIFont;
    }

    @Override
    public ArrayList getTabs() {
        return m_tabs;
    }

    public void setSize(int size) {
        m_size = size;
    }

    public void setJustification(String justification) {
        m_justification = justification;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // The tab list and the byte array are copied here. Indent and property objects are handled
        // only by super.clone.
        NumberingLevelProperties props = (NumberingLevelProperties) super.clone();
        // The copy gets a new list holding the same tab objects, so adding or removing tabs on the
        // copy leaves the original's list alone. The tab objects themselves are shared.
        if (m_tabs != null) props.m_tabs = new ArrayList(m_tabs);
        if (m_rgbxchNums != null) props.m_rgbxchNums = m_rgbxchNums.clone();
        return props;
    }

    @Override
    public String getName() {
        return m_text;
    }

    public void setText(String text) {
        m_text = text;
    }

    @Override
    public int getLevel() {
        // For example, setSize(24) gives 24, and a fresh object gives 0.
        return m_size == -1 ? 0 : m_size;
    }

    public void setColor(String color) {
        m_color = color;
    }

    @Override
    public String getText() {
        return m_color;
    }

    public void setStringAlignment(String stringAlignment) {
        this.m_stringAlignment = stringAlignment;
    }

    public String getCSFont() {
        return m_CSFont;
    }

    public String getASCIIFont() {
        return m_ASCIIFont;
    }

    public ParagraphIndent getInd() {
        return m_ind;
    }

    public String getJustification() {
        return m_justification;
    }

    public String getStringAlignment() {
        return m_stringAlignment;
    }

    public XCharacterProperties getCharprops() {
        return m_charprops;
    }

    public XParagraphProperties getParprops() {
        return m_parprops;
    }

    public byte[] getRgbxchNums() {
        return m_rgbxchNums;
    }

    /**
     * Each bit that is set in the mask reads one field, in ascending bit order, exactly matching
     * writeExternal. Fields whose bit is clear are not touched and keep the values the object
     * already holds.
     */
    public void readExternal(ObjectInput in) throws IOException {
        ObjectStreamUtil.checkVersion(serialVersionUID, this, in);
        int changed = in.readInt();
        // writeExternal always sets bit 512, so a mask it writes is never zero.
        if (changed != 0) {
            if ((changed & 1) != 0) {
                m_justification = in.readUTF();
            }
            if ((changed & 2) != 0) {
                m_text = in.readUTF();
            }
            if ((changed & 4) != 0) {
                m_size = in.readInt();
            }
            if ((changed & 8) != 0) {
                m_color = in.readUTF();
            }
            if ((changed & 16) != 0) {
                m_ind = (ParagraphIndent) ObjectStreamUtil.readObject(in);
            }
            if ((changed & 32) != 0) {
                m_stringAlignment = in.readUTF();
            }
            if ((changed & 64) != 0) {
                m_tabs = ObjectStreamUtil.readList(in);
            }
            if ((changed & 128) != 0) {
                m_ASCIIFont = in.readUTF();
            }
            if ((changed & 256) != 0) {
                m_CSFont = in.readUTF();
            }
            if ((changed & 512) != 0) {
                m_level = in.readInt();
            }
            if ((changed & 1024) != 0) {
                m_numId = in.readInt();
            }
            if ((changed & 2048) != 0) {
                m_charprops = (XCharacterProperties) ObjectStreamUtil.readObject(in);
            }
            if ((changed & 4096) != 0) {
                m_parprops = (XParagraphProperties) ObjectStreamUtil.readObject(in);
            }
            if ((changed & 8192) != 0) {
                m_rgbxchNums = ObjectStreamUtil.readBytes(in);
            }
        }
    }

    /**
     * Each field that is non-null, or non-default for size and numId, sets one bit. For example,
     * with only text and color set, the mask is 2 | 8 | 512 = 522, and the output is the version
     * long, 522, the text, the color, then the level int.
     */
    public void writeExternal(ObjectOutput out) throws IOException {
        int changed = 0;
        if (m_justification != null) {
            changed |= 1;
        }
        if (m_text != null) {
            changed |= 2;
        }
        if (m_size != -1) {
            changed |= 4;
        }
        if (m_color != null) {
            changed |= 8;
        }
        if (m_ind != null) {
            changed |= 16;
        }
        if (m_stringAlignment != null) {
            changed |= 32;
        }
        if (m_tabs != null) {
            changed |= 64;
        }
        if (m_ASCIIFont != null) {
            changed |= 128;
        }
        if (m_CSFont != null) {
            changed |= 256;
        }
        // The level bit is set unconditionally, so m_level is written even when it is 0.
        changed |= 512;
        if (m_numId != 0) {
            changed |= 1024;
        }
        if (m_charprops != null) {
            changed |= 2048;
        }
        if (m_parprops != null) {
            changed |= 4096;
        }
        if (m_rgbxchNums != null) {
            changed |= 8192;
        }
        // The version id is written before the mask.
        out.writeLong(serialVersionUID);
        out.writeInt(changed);
        if (changed != 0) {
            if ((changed & 1) != 0) {
                out.writeUTF(m_justification);
            }
            if ((changed & 2) != 0) {
                // writeUTF accepts at most 65535 bytes of modified UTF-8 per string and throws
                // UTFDataFormatException for longer ones. The same limit applies to every string
                // field here.
                out.writeUTF(m_text);
            }
            if ((changed & 4) != 0) {
                out.writeInt(m_size);
            }
            if ((changed & 8) != 0) {
                out.writeUTF(m_color);
            }
            if ((changed & 16) != 0) {
                out.writeObject(m_ind);
            }
            if ((changed & 32) != 0) {
                out.writeUTF(m_stringAlignment);
            }
            if ((changed & 64) != 0) {
                ObjectStreamUtil.writeList(m_tabs, out);
            }
            if ((changed & 128) != 0) {
                out.writeUTF(m_ASCIIFont);
            }
            if ((changed & 256) != 0) {
                out.writeUTF(m_CSFont);
            }
            if ((changed & 512) != 0) {
                out.writeInt(m_level);
            }
            if ((changed & 1024) != 0) {
                out.writeInt(m_numId);
            }
            if ((changed & 2048) != 0) {
                out.writeObject(m_charprops);
            }
            if ((changed & 4096) != 0) {
                out.writeObject(m_parprops);
            }
            if ((changed & 8192) != 0) {
                ObjectStreamUtil.writeBytes(m_rgbxchNums, out);
            }
        }
    }
}
