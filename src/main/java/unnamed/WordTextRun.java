/*
 * Represents a run of text in a Word paragraph together with its character properties, hyperlink
 * index, break and tab flags, an optional embedded picture, and field markers. Runs built without
 * their own properties share a single static default properties object, which writeExternal
 * recognizes and leaves out of the stream. Several interface getters expose these fields under
 * other names, as noted at each getter. Serialization writes a version long, then a bit mask of
 * present fields, then only those fields with the text last, and readExternal must read them in
 * the same order.
 */
package unnamed;

import com.qo.android.filesystem.StorageHelper;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.xmlpull.v1.XmlPullParser;

public class WordTextRun extends XmlNode implements DocumentSettings, EventHandler, Externalizable
{
    private static final long serialVersionUID = -7493408908812821697L;
    /**
     * Created once at class load and shared by every run built through initProps(false), so
     * changing it in place alters all of those runs.
     */
    private static XCharacterProperties defaultProps;
    protected String m_text;
    private CharacterFormatting props;
    /**
     * -1 means no hyperlink; any other value is an index into the owning paragraph's hyperlink
     * list.
     */
    private int hyperlinkIndex;
    private boolean pageBreak;
    private boolean br;
    private boolean tab;
    private boolean lastRenderedPageBreak;
    private RunPictureElement m_InternalObject;
    /**
     * For both fieldId and fieldType, -1 means no field; fieldType values 0 to 5 are the ones
     * toString labels.
     */
    private int fieldId;
    private int fieldType;
    
    public WordTextRun() {
        this.initProps(true);
    }
    
    /**
     * props and the picture object are shared with run, not copied, so in-place changes show in
     * both; initProps is not called, so every field comes from run.
     */
    public WordTextRun(final WordTextRun run, final String text) {
        this.m_text = text;
        this.props = run.props;
        this.hyperlinkIndex = run.hyperlinkIndex;
        this.pageBreak = run.pageBreak;
        this.br = run.br;
        this.tab = run.tab;
        this.lastRenderedPageBreak = run.lastRenderedPageBreak;
        this.m_InternalObject = run.m_InternalObject;
        this.fieldId = run.fieldId;
        this.fieldType = run.fieldType;
    }
    
    public WordTextRun(final String text) {
        this(text, true);
    }
    
    /**
     * true gives the run fresh properties of its own, while false makes it share defaultProps.
     */
    private WordTextRun(final String s, final boolean b) {
        this.initProps(b);
        this.m_text = s;
    }
    
    public WordTextRun(final XCharacterProperties props) {
        // initProps still runs first so that the index fields start at -1 before the given
        // properties replace the shared default.
        this.initProps(false);
        this.props = props;
    }
    
    public WordTextRun(final XmlPullParser xmlPullParser) {
        super(xmlPullParser);
        this.initProps(true);
    }
    
    /**
     * Unlike the public String constructor, this shares defaultProps, so the run's props are left
     * out when it is serialized.
     */
    public static WordTextRun ofText(final String s) {
        return new WordTextRun(s, false);
    }
    
    // Runs created without their own properties share one default instance.
    private void initProps(final boolean b) {
        this.props = (b ? new XCharacterProperties() : WordTextRun.defaultProps);
        this.hyperlinkIndex = -1;
        this.fieldId = -1;
        this.fieldType = -1;
    }
    
    public String getText() {
        return this.m_text;
    }
    
    @Override
    public Hyperlink resolveStyle(final WordParagraph wordParagraph) {
        // Returns null for -1; any other index is read from the paragraph's hyperlink list as it
        // stands.
        if (this.hyperlinkIndex != -1) {
            return (Hyperlink)wordParagraph.getHyperLinks().get(this.hyperlinkIndex);
        }
        return null;
    }
    
    public void setHyperlinkIndex(final int hyperlinkIndex) {
        this.hyperlinkIndex = hyperlinkIndex;
    }
    
    public void setInternalObject(final ShapeMetadata shapeMetadata) {
        // Wraps the shape in a new RunPictureElement, replacing any earlier picture.
        this.m_InternalObject = new RunPictureElement(shapeMetadata);
    }
    
    public void setProps(final CharacterFormatting props) {
        this.props = props;
    }
    
    @Override
    public void handle(final RunPictureElement internalObject) {
        this.m_InternalObject = internalObject;
    }
    
    public void setLastRenderedPageBreak(final boolean lastRenderedPageBreak) {
        this.lastRenderedPageBreak = lastRenderedPageBreak;
    }
    
    public void setFieldId(final int fieldId) {
        this.fieldId = fieldId;
    }
    
    public void setText(final String m_text) {
        this.m_text = m_text;
    }
    
    public void setPageBreak(final boolean pageBreak) {
        this.pageBreak = pageBreak;
    }
    
    public boolean isLastRenderedPageBreak() {
        return this.lastRenderedPageBreak;
    }
    
    public RunPictureElement getInternalObject() {
        return this.m_InternalObject;
    }
    
    public void setFieldType(final int fieldType) {
        this.fieldType = fieldType;
    }
    
    public void setBr(final boolean br) {
        this.br = br;
    }
    
    public void setTab(final boolean tab) {
        this.tab = tab;
    }
    
    @Override
    public CharacterFormatting getShading() {
        return this.props;
    }
    
    @Override
    public void init() {
    }
    
    @Override
    public boolean isHidden() {
        // Reports the page-break flag through this interface method.
        return this.pageBreak;
    }
    
    @Override
    public ShapeMetadata getBorders() {
        if (this.m_InternalObject != null) {
            return this.m_InternalObject.getPicture();
        }
        return null;
    }
    
    @Override
    public boolean isBold() {
        // Reports the br flag; isItalic below reports the tab flag.
        return this.br;
    }
    
    @Override
    public boolean isItalic() {
        return this.tab;
    }
    
    @Override
    public int getSize() {
        // Reports the hyperlink index, -1 when none.
        return this.hyperlinkIndex;
    }
    
    @Override
    public String getFontName() {
        // Field types 0 to 3 give an empty string, while 4, 5, -1 and any other value give the
        // text; for example, fieldType 2 with text 'x' yields '' and fieldType 4 yields 'x'.
        switch (this.fieldType) {
            case 4:
            case 5:
                return this.m_text;
            case 0:
            case 1:
            case 2:
            case 3:
                return "";
            default:
                return this.m_text;
        }
    }
    
    @Override
    public int getColor() {
        // Reports fieldId; getAlignment below reports fieldType.
        return this.fieldId;
    }
    
    @Override
    public int getAlignment() {
        return this.fieldType;
    }
    
    @Override
    public void readExternal(final ObjectInput objectInput) throws IOException {
        // Consumes the version long that writeExternal writes first and checks it against this
        // class's value.
        ObjectStreamUtil.checkVersion(-7493408908812821697L, this, objectInput);
        final int mask = objectInput.readInt();
        // Fields whose bit is clear keep the values set by the constructor used for
        // deserialization, for example hyperlinkIndex -1 and fresh properties.
        if (mask != 0) {
            if ((mask & 0x2) != 0x0) {
                this.props = (CharacterFormatting)ObjectStreamUtil.readObject(objectInput);
            }
            if ((mask & 0x4) != 0x0) {
                this.hyperlinkIndex = objectInput.readInt();
            }
            if ((mask & 0x8) != 0x0) {
                this.pageBreak = objectInput.readBoolean();
            }
            if ((mask & 0x10) != 0x0) {
                this.br = objectInput.readBoolean();
            }
            if ((mask & 0x20) != 0x0) {
                this.tab = objectInput.readBoolean();
            }
            if ((mask & 0x40) != 0x0) {
                this.lastRenderedPageBreak = objectInput.readBoolean();
            }
            if ((mask & 0x80) != 0x0) {
                this.m_InternalObject = (RunPictureElement)ObjectStreamUtil.readObject(objectInput);
            }
            if ((mask & 0x100) != 0x0) {
                this.fieldId = objectInput.readInt();
            }
            if ((mask & 0x200) != 0x0) {
                this.fieldType = objectInput.readInt();
            }
            if ((mask & 0x1) != 0x0) {
                // -1 means the string object itself follows; any other value is an index passed to
                // StorageHelper.lookupString.
                final int textIndex = objectInput.readInt();
                if (textIndex == -1) {
                    this.m_text = (String)ObjectStreamUtil.readObject(objectInput);
                }
                else {
                    this.m_text = StorageHelper.lookupString(textIndex);
                }
            }
        }
    }
    
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("text: ").append(this.m_text);
        switch (this.fieldType) {
            case 0: {
                sb.append(", field: BEGIN");
                break;
            }
            case 1: {
                sb.append(", field: SEPARATOR");
                break;
            }
            case 2: {
                sb.append(", field: END");
                break;
            }
            case 3: {
                sb.append(", field: BODY");
                break;
            }
            case 4: {
                sb.append(", field: CONTENT");
                break;
            }
            case 5: {
                sb.append(", field: SIMPLE");
                break;
            }
            default: {}
        }
        // The built text passes through SpanStyles.escapeControls before it is returned.
        return SpanStyles.escapeControls(sb).toString();
    }
    
    @Override
    public void writeExternal(final ObjectOutput objectOutput) throws IOException {
        // Bit mask telling which of the following fields are written.
        int n;
        if (this.m_text != null) {
            n = 1;
        }
        else {
            n = 0;
        }
        // Props are written only when they are not the shared default and one of their two masks
        // is positive, so an unformatted run stores nothing for them.
        if (this.props != WordTextRun.defaultProps && (((XCharacterProperties)this.props).getMask() > 0 || ((XCharacterProperties)this.props).get2ndMask() > 0)) {
            n |= 0x2;
        }
        if (this.hyperlinkIndex != -1) {
            n |= 0x4;
        }
        if (this.pageBreak) {
            n |= 0x8;
        }
        if (this.br) {
            n |= 0x10;
        }
        if (this.tab) {
            n |= 0x20;
        }
        if (this.lastRenderedPageBreak) {
            n |= 0x40;
        }
        if (this.m_InternalObject != null) {
            n |= 0x80;
        }
        if (this.fieldId != -1) {
            n |= 0x100;
        }
        if (this.fieldType != -1) {
            n |= 0x200;
        }
        // The version goes first and the mask second, matching the order readExternal reads them.
        objectOutput.writeLong(-7493408908812821697L);
        objectOutput.writeInt(n);
        // Example: text 'a' with only br set gives mask 0x1 | 0x10 = 17, so the stream holds the
        // version, 17, true for br, then the text's int and, when that int is -1, the string.
        if (n != 0) {
            if ((n & 0x2) != 0x0) {
                objectOutput.writeObject(this.props);
            }
            if ((n & 0x4) != 0x0) {
                objectOutput.writeInt(this.hyperlinkIndex);
            }
            if ((n & 0x8) != 0x0) {
                objectOutput.writeBoolean(this.pageBreak);
            }
            if ((n & 0x10) != 0x0) {
                objectOutput.writeBoolean(this.br);
            }
            if ((n & 0x20) != 0x0) {
                objectOutput.writeBoolean(this.tab);
            }
            if ((n & 0x40) != 0x0) {
                objectOutput.writeBoolean(this.lastRenderedPageBreak);
            }
            if ((n & 0x80) != 0x0) {
                objectOutput.writeObject(this.m_InternalObject);
            }
            if ((n & 0x100) != 0x0) {
                objectOutput.writeInt(this.fieldId);
            }
            if ((n & 0x200) != 0x0) {
                objectOutput.writeInt(this.fieldType);
            }
            if ((n & 0x1) != 0x0) {
                // The int from readLength decides whether the string follows inline (-1) or is
                // left to readExternal's lookupString.
                final int readLength = StorageHelper.readLength(this.m_text);
                objectOutput.writeInt(readLength);
                if (readLength == -1) {
                    objectOutput.writeObject(this.m_text);
                }
            }
        }
    }
    
    static {
        WordTextRun.defaultProps = new XCharacterProperties();
    }
}
