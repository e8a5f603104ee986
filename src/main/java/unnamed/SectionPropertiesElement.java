/*
 * Holds one section's page size, margins, vertical alignment, title-page flag and header/footer
 * references, and serves them through getters that return 0 or an empty string when the size or
 * margin object is missing. Each header/footer setter parses the referenced part into a
 * TableTrackingNode, stores it, and keeps only the resulting shared id. The matching get...Part
 * method later fetches that node from ObjectStore by that id, where -1 means none. init reads the
 * pgSz, pgMar and titlePg children and replaces the defaults with them. It then registers the
 * element with the model's layout as the section at the model's current count.
 */
package unnamed;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class SectionPropertiesElement extends ParentedElement implements SectionProperties, Serializable
{
    private static final long serialVersionUID = 778832321L;
    private byte type;
    private boolean titlePg;
    private boolean pageBreak;
    private boolean realSectionBreak;
    private boolean pageStartUsr;
    private PageSetup pageSizeInfo;
    private PageMargins pageMarginsInfo;
    private String vAlign;
    /**
     * Each reference passed to a header/footer setter is added once; contains() decides duplicates
     * through HeaderFooterReference equality.
     */
    private ArrayList headerFooterReferences;
    /**
     * The bag that header/footer parsing runs against; it is transient and assigned only by the
     * two-argument constructor.
     */
    private transient PropertyBag sectionDocument;
    /**
     * Shared ids of the stored header/footer nodes per page kind; -1 means no stored node, which
     * is also the result when the part parsed to nothing.
     */
    private int firstHeaderSharedId;
    private int oddHeaderSharedId;
    private int evenHeaderSharedId;
    private int firstFooterSharedId;
    private int oddFooterSharedId;
    private int evenFooterSharedId;
    
    public SectionPropertiesElement() {
        this.titlePg = false;
        this.headerFooterReferences = new ArrayList();
        this.firstHeaderSharedId = -1;
        this.oddHeaderSharedId = -1;
        this.evenHeaderSharedId = -1;
        this.firstFooterSharedId = -1;
        this.oddFooterSharedId = -1;
        this.evenFooterSharedId = -1;
        // Each instance claims its own slot from MemoryBoundCache as its shared id.
        this.m_sharedID = MemoryBoundCache.allocateSlot();
        this.type = 0;
        this.pageBreak = false;
        this.pageStartUsr = false;
        this.realSectionBreak = false;
        (this.pageSizeInfo = new PageSetup()).setHeight(15840);
        this.pageSizeInfo.setWidth(12240);
        (this.pageMarginsInfo = new PageMargins()).setBottomMargin(1440);
        this.pageMarginsInfo.setFooter(720);
        this.pageMarginsInfo.setGutter(0);
        this.pageMarginsInfo.setHeader(720);
        this.pageMarginsInfo.setLeftMargin(1440);
        this.pageMarginsInfo.setRightMargin(1440);
        this.pageMarginsInfo.setTopMargin(1440);
    }
    
    public SectionPropertiesElement(final PropertyBag propertyBag, final WordDocumentModel documentModel3) {
        super(propertyBag, documentModel3);
        this.titlePg = false;
        this.headerFooterReferences = new ArrayList();
        this.firstHeaderSharedId = -1;
        this.oddHeaderSharedId = -1;
        this.evenHeaderSharedId = -1;
        this.firstFooterSharedId = -1;
        this.oddFooterSharedId = -1;
        this.evenFooterSharedId = -1;
        this.m_sharedID = MemoryBoundCache.allocateSlot();
        this.type = 0;
        this.pageBreak = false;
        this.pageStartUsr = false;
        this.realSectionBreak = false;
        (this.pageSizeInfo = new PageSetup()).setHeight(15840);
        this.pageSizeInfo.setWidth(12240);
        (this.pageMarginsInfo = new PageMargins()).setBottomMargin(1440);
        this.pageMarginsInfo.setFooter(720);
        this.pageMarginsInfo.setGutter(0);
        this.pageMarginsInfo.setHeader(720);
        this.pageMarginsInfo.setLeftMargin(1440);
        this.pageMarginsInfo.setRightMargin(1440);
        this.pageMarginsInfo.setTopMargin(1440);
        // The bag that renderHeaderFooter parses into is created here, keyed like the one passed
        // in.
        this.sectionDocument = new PropertyBag(propertyBag.getKey());
        // Publishing the slot id lets equals and the model identify this element by id.
        this.setSharedId(this.m_sharedID);
    }
    
    // Parses the referenced header/footer part; returns -1 if it is empty or holds only a paragraph without runs.
    private int renderHeaderFooter(final HeaderFooterReference headerFooterReference) {
        final TableTrackingNode part = new TableTrackingNode((DocumentBlock)this.model, this.sectionDocument);
        try {
            // The part is looked up in the model's settings by the reference's id, and it also
            // serves as the style cache for the parse.
            final OpcPackage part2 = this.model.getSettings().getPart(headerFooterReference.getId());
            part.setStyleCache(part2);
            new ParserContext(this.sectionDocument, part).parseInto(part2.openStream(), part);
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        int c;
        // Worked cases: no blocks gives -1; two or more blocks are stored and their id returned; a
        // single paragraph without runs gives -1 without storing; any other single block is
        // stored.
        if (part.getCount() == 0) {
            c = -1;
        }
        else {
            if (part.getCount() != 1) {
                part.store();
                return part.getSharedId();
            }
            final Iterator<ParentedElement> iterator = part.blockIterator();
            if (!iterator.hasNext()) {
                part.store();
                return part.getSharedId();
            }
            final ParentedElement parentedElement = iterator.next();
            // A part holding just an empty paragraph counts as absent, so nothing is stored and
            // the matching get...Part method returns null.
            if (parentedElement instanceof WordParagraph && !((WordParagraph)parentedElement).hasRuns()) {
                c = -1;
            }
            else {
                part.store();
                c = part.getSharedId();
            }
        }
        return c;
    }
    
    public void setType(final byte type) {
        this.type = type;
    }
    
    public void setPageMarginsInfo(final PageMargins pageMarginsInfo) {
        this.pageMarginsInfo = pageMarginsInfo;
    }
    
    public void setPageSizeInfo(final PageSetup pageSizeInfo) {
        this.pageSizeInfo = pageSizeInfo;
    }
    
    public void setVAlign(final String vAlign) {
        this.vAlign = vAlign;
    }
    
    /**
     * Parses the part at once, so the model and its settings must be ready; a second call
     * re-parses and overwrites the id, while the reference list keeps a single entry.
     */
    public void setOddHeader(final HeaderFooterReference headerFooterReference) {
        this.oddHeaderSharedId = this.renderHeaderFooter(headerFooterReference);
        if (!this.headerFooterReferences.contains(headerFooterReference)) {
            this.headerFooterReferences.add(headerFooterReference);
        }
    }
    
    @Override
    public void setPageBreak(final boolean pageBreak) {
        this.pageBreak = pageBreak;
    }
    
    /**
     * Skips parsing: the id is taken as given, so it must name a node already in ObjectStore, or
     * be -1.
     */
    public void setEvenFooterSharedId(final int evenFooterSharedId) {
        this.evenFooterSharedId = evenFooterSharedId;
    }
    
    /**
     * Same parse-and-record flow as setOddHeader, for the first-page header.
     */
    public void setFirstHeader(final HeaderFooterReference headerFooterReference) {
        this.firstHeaderSharedId = this.renderHeaderFooter(headerFooterReference);
        if (!this.headerFooterReferences.contains(headerFooterReference)) {
            this.headerFooterReferences.add(headerFooterReference);
        }
    }
    
    @Override
    public void setRealSectionBreak(final boolean realSectionBreak) {
        this.realSectionBreak = realSectionBreak;
    }
    
    @Override
    public int getMarginBottom() {
        // Returns 0 once setPageMarginsInfo has been given null.
        return (this.pageMarginsInfo != null) ? this.pageMarginsInfo.getBottomMargin() : 0;
    }
    
    public void setEvenHeaderSharedId(final int evenHeaderSharedId) {
        this.evenHeaderSharedId = evenHeaderSharedId;
    }
    
    public void setEvenHeader(final HeaderFooterReference headerFooterReference) {
        this.evenHeaderSharedId = this.renderHeaderFooter(headerFooterReference);
        if (!this.headerFooterReferences.contains(headerFooterReference)) {
            this.headerFooterReferences.add(headerFooterReference);
        }
    }
    
    @Override
    public void setPageStartUsr(final boolean pageStartUsr) {
        this.pageStartUsr = pageStartUsr;
    }
    
    @Override
    public SpacingElement createRendering() {
        return null;
    }
    
    public void setFirstFooterSharedId(final int firstFooterSharedId) {
        this.firstFooterSharedId = firstFooterSharedId;
    }
    
    public void setOddFooter(final HeaderFooterReference headerFooterReference) {
        this.oddFooterSharedId = this.renderHeaderFooter(headerFooterReference);
        if (!this.headerFooterReferences.contains(headerFooterReference)) {
            this.headerFooterReferences.add(headerFooterReference);
        }
    }
    
    public void setTitlePg(final boolean titlePg) {
        this.titlePg = titlePg;
    }
    
    @Override
    public int getMarginTop() {
        return (this.pageMarginsInfo != null) ? this.pageMarginsInfo.getTopMargin() : 0;
    }
    
    public void setFirstHeaderSharedId(final int firstHeaderSharedId) {
        this.firstHeaderSharedId = firstHeaderSharedId;
    }
    
    public void setFirstFooter(final HeaderFooterReference headerFooterReference) {
        this.firstFooterSharedId = this.renderHeaderFooter(headerFooterReference);
        if (!this.headerFooterReferences.contains(headerFooterReference)) {
            this.headerFooterReferences.add(headerFooterReference);
        }
    }
    
    @Override
    public boolean equals(final Object o) {
        // Equality rests on the shared id alone, not on page size or margin values.
        return o instanceof SectionPropertiesElement && ((SectionPropertiesElement)o).getSharedId() == this.getSharedId();
    }
    
    public void setOddFooterSharedId(final int oddFooterSharedId) {
        this.oddFooterSharedId = oddFooterSharedId;
    }
    
    public void setEvenFooter(final HeaderFooterReference headerFooterReference) {
        this.evenFooterSharedId = this.renderHeaderFooter(headerFooterReference);
        if (!this.headerFooterReferences.contains(headerFooterReference)) {
            this.headerFooterReferences.add(headerFooterReference);
        }
    }
    
    @Override
    public int getPageWidth() {
        return (this.pageSizeInfo != null) ? this.pageSizeInfo.getWidth() : 0;
    }
    
    public void setOddHeaderSharedId(final int oddHeaderSharedId) {
        this.oddHeaderSharedId = oddHeaderSharedId;
    }
    
    @Override
    public int getPageHeight() {
        return (this.pageSizeInfo != null) ? this.pageSizeInfo.getHeight() : 0;
    }
    
    @Override
    public String getPageOrientation() {
        // An empty string stands in for the orientation when there is no page size object.
        return (this.pageSizeInfo != null) ? this.pageSizeInfo.getOrientation() : "";
    }
    
    @Override
    public void init() {
        // Names for the three children that init understands; any other child is ignored.
        final QualifiedName instance = QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "titlePg");
        final QualifiedName instance2 = QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "pgSz");
        final QualifiedName instance3 = QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "pgMar");
        if (this.children != null) {
            for (final XmlNode next : (List<XmlNode>)this.children) {
                if (next != null && next.getFullName() != null) {
                    if (instance2.equals(next.getFullName())) {
                        // The child node itself becomes the page size object, so the cast requires
                        // the parser to have built pgSz as a PageSetup.
                        this.pageSizeInfo = (PageSetup)next;
                    }
                    else if (instance3.equals(next.getFullName())) {
                        this.pageMarginsInfo = (PageMargins)next;
                    }
                    else {
                        if (!instance.equals(next.getFullName())) {
                            continue;
                        }
                        // A titlePg element without val, or with a null val, turns the title page
                        // on.
                        this.titlePg = true;
                        if (!next.hasAttribute("val")) {
                            continue;
                        }
                        final String attribute = next.getAttribute("val");
                        if (attribute == null) {
                            continue;
                        }
                        final String lowerCase = attribute.toLowerCase();
                        // The comparison is case-insensitive: 'ON' or 'True' gives true, while
                        // '0', 'false' or any other text gives false.
                        this.titlePg = ("1".equals(lowerCase) || "true".equals(lowerCase) || "on".equals(lowerCase));
                    }
                }
            }
        }
        // clear runs only after every child has been read, since the loop above needs them.
        this.clear();
        this.setSharedId(this.m_sharedID);
        // Registers this section under the model's current count, so its index depends on how many
        // items the model holds when init runs.
        this.model.getLayout().setSection(this.model.getCount(), this);
    }
    
    @Override
    public int getPaperCode() {
        return (this.pageSizeInfo != null) ? this.pageSizeInfo.getPaperCode() : 0;
    }
    
    @Override
    public int getMarginHeader() {
        return (this.pageMarginsInfo != null) ? this.pageMarginsInfo.getHeader() : 0;
    }
    
    @Override
    public int getMarginLeft() {
        return (this.pageMarginsInfo != null) ? this.pageMarginsInfo.getLeftMargin() : 0;
    }
    
    @Override
    public int getMarginRight() {
        return (this.pageMarginsInfo != null) ? this.pageMarginsInfo.getRightMargin() : 0;
    }
    
    @Override
    public boolean isTitlePg() {
        return this.titlePg;
    }
    
    @Override
    public ArrayList getHeaderFooterReferences() {
        return this.headerFooterReferences;
    }
    
    @Override
    public byte getType() {
        return this.type;
    }
    
    @Override
    public String getVAlign() {
        return this.vAlign;
    }
    
    public TableTrackingNode getFirstHeaderPart() {
        TableTrackingNode node = null;
        try {
            if (this.firstHeaderSharedId != -1) {
                // An id of -1 skips the lookup; any exception, including a failed cast, is printed
                // and null is returned.
                node = (TableTrackingNode)ObjectStore.getInstance().get(Integer.valueOf(this.firstHeaderSharedId));
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return node;
    }
    
    public TableTrackingNode getOddHeaderPart() {
        TableTrackingNode node = null;
        try {
            if (this.oddHeaderSharedId != -1) {
                // Same lookup for the odd-page header id.
                node = (TableTrackingNode)ObjectStore.getInstance().get(Integer.valueOf(this.oddHeaderSharedId));
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return node;
    }
    
    public TableTrackingNode getEvenHeaderPart() {
        TableTrackingNode node = null;
        try {
            if (this.evenHeaderSharedId != -1) {
                node = (TableTrackingNode)ObjectStore.getInstance().get(Integer.valueOf(this.evenHeaderSharedId));
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return node;
    }
    
    public TableTrackingNode getFirstFooterPart() {
        TableTrackingNode node = null;
        try {
            if (this.firstFooterSharedId != -1) {
                node = (TableTrackingNode)ObjectStore.getInstance().get(Integer.valueOf(this.firstFooterSharedId));
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return node;
    }
    
    @Override
    public PropertyBag getShapes() {
        // Returns the inherited registry bag as this section's shapes.
        return this.registry;
    }
    
    public TableTrackingNode getOddFooterPart() {
        TableTrackingNode node = null;
        try {
            if (this.oddFooterSharedId != -1) {
                node = (TableTrackingNode)ObjectStore.getInstance().get(Integer.valueOf(this.oddFooterSharedId));
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return node;
    }
    
    public TableTrackingNode getEvenFooterPart() {
        TableTrackingNode node = null;
        try {
            if (this.evenFooterSharedId != -1) {
                node = (TableTrackingNode)ObjectStore.getInstance().get(Integer.valueOf(this.evenFooterSharedId));
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return node;
    }
    
    @Override
    public int getMarginGutter() {
        return (this.pageMarginsInfo != null) ? this.pageMarginsInfo.getGutter() : 0;
    }
    
    @Override
    public int getMarginFooter() {
        return (this.pageMarginsInfo != null) ? this.pageMarginsInfo.getFooter() : 0;
    }
}
