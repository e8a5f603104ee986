/*
 * Paragraph model holding properties, list numbering, text runs and hyperlinks. After parsing,
 * init takes the paragraph properties from the child nodes, applies list numbering inherited from
 * the paragraph style, then splitAndFinish splits the paragraph at hidden runs and registers each
 * piece. Split pieces get cloned properties but share the run objects. Serialization writes a flag
 * mask first and then only the fields whose bit is set, and reading follows the same order.
 */
package unnamed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.xwpf.model.Style;
import org.apache.poi.xwpf.usermodel.XParagraphProperties;
import org.xmlpull.v1.XmlPullParser;

/**
 * Represents a paragraph of a word document: its properties, list properties,
 * runs and hyperlinks.
 */
public class WordParagraph extends ParentedElement implements Externalizable {

    private static final long serialVersionUID = 6874130129202360836L;
    /**
     * Single instance shared by all detached paragraphs; writeExternal recognises it by identity
     * and leaves it out.
     */
    private static final XParagraphProperties defaultProps = new XParagraphProperties();

    private ParagraphNumbering listProps;
    private ArrayList runs;
    private ArrayList hyperLinks;
    private XParagraphProperties props;
    /**
     * Neither this nor styleIndex is written by writeExternal.
     */
    private transient boolean skipStyleApply;
    private boolean endsWithPageBreak;
    private transient int styleIndex;

    public void setStyleIndex(int styleIndex) {
        this.styleIndex = styleIndex;
    }

    public WordParagraph() {
        initCollections(true);
    }

    public WordParagraph(PropertyBag host, WordDocumentModel model) {
        this(host, model, true);
    }

    public WordParagraph(PropertyBag host, WordDocumentModel model, String text) {
        this(host, model);
        WordTextRun tr = new WordTextRun(text);
        addRun(tr);
    }

    /**
     * With newInstance false the paragraph uses the shared defaultProps instead of a fresh
     * properties object.
     */
    private WordParagraph(PropertyBag host, WordDocumentModel model, boolean newInstance) {
        super(host, model);
        initCollections(newInstance);
    }

    public WordParagraph(XmlPullParser parser, PropertyBag host, WordDocumentModel model) {
        super(parser, host, model);
        initCollections(true);
    }

    /**
     * A detached paragraph's properties object is the shared default, so changes to it are seen by
     * every other detached paragraph until setProps replaces it.
     */
    public static WordParagraph createDetached(PropertyBag host, WordDocumentModel model) {
        return new WordParagraph(host, model, false);
    }

    /**
     * The ListProperties object is not stored here; its effect comes from its init, run with the
     * model, the given context and this paragraph's properties as parent.
     */
    private void applyListInfo(RecordIndexTable listContext) {
        ListProperties lp = new ListProperties();
        lp.setNumbering(this.model);
        lp.setListContext(listContext);
        lp.setParent(props);
        lp.init();
    }

    /**
     * Properties and list properties are cloned, but the runs are added as the same objects. If a
     * clone throws, the remaining assignment is skipped and the copy keeps its constructor
     * defaults.
     */
    private WordParagraph copyWithRuns(List runs) {
        WordParagraph wp = new WordParagraph(registry, model);
        try {
            wp.setProps((props != null) ? (XParagraphProperties)props.clone() : null);
            wp.setListProps((listProps != null) ? (ParagraphNumbering)listProps.clone() : null);
        } catch (CloneNotSupportedException e) {
            // do not process;
        }
        wp.skipStyleApply = skipStyleApply;
        for (int i = 0; i < runs.size(); ++i) {
            wp.addRun((WordTextRun)runs.get(i));
        }

        return wp;
    }

    private void initCollections(boolean newInstance) {
        props = newInstance ? new XParagraphProperties() : defaultProps;
        runs = new ArrayList();
        hyperLinks = new ArrayList();
    }

    public int addHyperLink(Hyperlink hl) {
        hyperLinks.add(hl);
        // indexOf compares with equals, so if an equal hyperlink is already present, the earlier
        // index is returned.
        return hyperLinks.indexOf(hl);
    }

    public void addRun(DocumentSettings dr) {
        runs.add(dr);
    }

    public void setRuns(ArrayList r) {
        runs = r;
    }

    /**
     * Each hidden run closes the current piece: the runs gathered so far become a copy marked as
     * ending with a page break, and the hidden run itself is dropped. Example: runs [a, H, b, c]
     * give [copy(a) with break, copy(b, c)]; [H, a] gives an empty paragraph with break, then
     * copy(a); [a, b] gives this paragraph unchanged.
     */
    public void splitIntoParagraphs(List result) {
        int hiddenCount = 0;
        List runs = new ArrayList();
        for (int i = 0; i < this.runs.size(); ++i) {
            DocumentSettings ds = (DocumentSettings)this.runs.get(i);
            if (ds.isHidden()) {
                hiddenCount++;
                WordParagraph p = copyWithRuns(runs);
                p.setEndsWithPageBreak(true);
                result.add(p);
                runs.clear();
            } else {
                runs.add(ds);
            }
        }
        // Trailing runs become their own piece only if at least one hidden run was found.
        if (runs.size() > 0 && hiddenCount > 0) {
            result.add(copyWithRuns(runs));
        }
        // Tests the list size, not hiddenCount, so the caller must pass an empty list for this
        // paragraph to be added when nothing was split.
        if (result.size() == 0) {
            result.add(this);
        }
    }

    public void setProps(XParagraphProperties props) {
        this.props = props;
    }

    public void setListProps(ParagraphNumbering props) {
        listProps = props;
    }

    public void setSkipStyleApply(boolean value) {
        skipStyleApply = value;
    }

    public void setEndsWithPageBreak(boolean value) {
        endsWithPageBreak = value;
    }

    @Override
    public XParagraphProperties createRendering() {
        return props;
    }

    public List getRuns() {
        return runs;
    }

    @Override
    public void init() {
        super.init();
        if (children != null) {
            // When several property nodes are children, the last one wins; this must happen before
            // applyStyleListProps, which reads the style name from props.
            for (XmlNode node : (List<XmlNode>)children) {
                if (node instanceof XParagraphProperties) {
                    setProps((XParagraphProperties)node);
                }
            }
        }
        clear();
        applyStyleListProps();
        splitAndFinish();
    }

    public List getHyperLinks() {
        return hyperLinks;
    }

    public void splitAndFinish() {
        // Only when the model is not empty is the paragraph split, and then each piece gets
        // registerShared and register; otherwise this paragraph gets registerShared alone.
        if (!model.isEmpty()) {
            ArrayList tmp = new ArrayList();
            splitIntoParagraphs(tmp);
            for (int i = 0; i < tmp.size(); ++i) {
                ((WordParagraph)tmp.get(i)).registerShared();
                ((WordParagraph)tmp.get(i)).register();
            }
        } else {
            registerShared();
        }
    }

    public void applyStyleListProps() {
        // Skipped when the flag is set, the properties name no style, or there are no runs.
        if ((!skipStyleApply) && (props.getStyleName() != null) && (!runs.isEmpty())) {
            Style s = model.getTable().findStyle(props.getStyleName());
            ParagraphNumbering styleProps = null;
            if (s != null) {
                styleProps = s.getListProps();
            }
            // Without its own list properties the paragraph takes the style's list type and count
            // into the model's styles context and applies list info from it.
            if (listProps == null) {
                // if current paragraph does not have own list properties
                // set it from style.
                if (styleProps != null) {
                    int index = styleProps.getType();
                    int count = styleProps.getCount();
                    RecordIndexTable ctx = model.getStyles();
                    ctx.setCount(count);
                    ctx.setIndex(index);
                    applyListInfo(ctx);
                }
            } else if ((styleProps != null) && (styleProps.getType() != listProps.getType())) {
                // if id of list from paragraph differs that id of list
                // from style then update current list.
                NumberingInstance styleNi = model.getSection(Integer.valueOf(styleProps.getType()));
                // When the style's list and the paragraph's own list share an abstract numbering
                // id, the context switches to the style's type and count and advances from the
                // value it held before; different ids leave it untouched.
                NumberingInstance currNi = model.getSection(Integer.valueOf(listProps.getType()));
                if (styleNi.getAbstractNumId() == currNi.getAbstractNumId()) {
                    RecordIndexTable ctx = model.getStyles();
                    int val = ctx.getCurrentValue();
                    ctx.setIndex(styleProps.getType());
                    ctx.setCount(styleProps.getCount());
                    ctx.advance(true, val);
                }
            }
        }
    }

    public ParagraphNumbering getListProps() {
        return listProps;
    }
	
	public boolean hasRuns() {
		return (this.runs != null && this.runs.size() > 0);
	}

    public boolean getEndsWithPageBreak() {
        return endsWithPageBreak;
    }

    public void readExternal(ObjectInput objectInput) throws IOException {
        // writeExternal writes serialVersionUID before the flags, and this check sits at the
        // matching point in the stream.
        ObjectStreamUtil.checkVersion(serialVersionUID, this, objectInput);
        // Bits: 0x1 props, 0x2 listProps, 0x4 runs, 0x8 hyperlinks, 0x10 endsWithPageBreak. Fields
        // are read in the order written, and a clear bit leaves the field as constructed.
        int flags = objectInput.readInt();
        if (flags != 0) {
            if ((flags & 0x1) != 0) {
                props = (XParagraphProperties)ObjectStreamUtil.readObject(objectInput);
            }
            if ((flags & 0x2) != 0) {
                listProps = (ParagraphNumbering)ObjectStreamUtil.readObject(objectInput);
            }
            if ((flags & 0x4) != 0) {
                runs = ObjectStreamUtil.readList(objectInput);
            }
            if ((flags & 0x8) != 0) {
                hyperLinks = ObjectStreamUtil.readList(objectInput);
            }
            if ((flags & 0x10) != 0) {
                endsWithPageBreak = objectInput.readBoolean();
            }
        }
    }

    /**
     * One line per run: a newline, the zero-based index, ": " and the run's text; an empty string
     * when there are no runs.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        int idx = 0;
        for (Iterator i = runs.iterator(); i.hasNext();) {
            sb.append("\n").append(idx).append(": ").append(i.next());
            ++idx;
        }
        return sb.toString();
    }


    public void writeExternal(ObjectOutput objectOutput) throws IOException {
        int flags = 0;
        // Properties are written only if they are not the shared default and at least one mask is
        // positive; for example, a fresh object with both masks 0 is skipped, and the reader keeps
        // its own fresh properties.
        if ((props != defaultProps) && ((props.getMask() > 0) || (props.get2ndMask() > 0))) {
            flags |= 0x1;
        }
        if (listProps != null) {
            flags |= 0x2;
        }
        // Empty lists are omitted because the no-argument constructor already gives the reader
        // empty lists.
        if (runs.size() > 0) {
            flags |= 0x4;
        }
        if (hyperLinks.size() > 0) {
            flags |= 0x8;
        }
        if (endsWithPageBreak) {
            flags |= 0x10;
        }

        objectOutput.writeLong(serialVersionUID);
        objectOutput.writeInt(flags);
        if (flags != 0) {
            if ((flags & 0x1) != 0) {
                objectOutput.writeObject(props);
            }
            if ((flags & 0x2) != 0) {
                objectOutput.writeObject(listProps);
            }
            if ((flags & 0x4) != 0) {
                ObjectStreamUtil.writeList(runs, objectOutput);
            }
            if ((flags & 0x8) != 0) {
                ObjectStreamUtil.writeList(hyperLinks, objectOutput);
            }
            if ((flags & 0x10) != 0) {
                objectOutput.writeBoolean(endsWithPageBreak);
            }
        }
    }

}
