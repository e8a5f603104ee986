/*
 * Converts the document reached through the inherited anchor into a DocumentBlock. convert casts
 * its target and calls convertDocument, which resets the block, registers styles through
 * createDefaultStyles, loads numbering, fills document properties, converts the text rows and then
 * inserts the section properties built by convertPart. The inherited context bag is shared state:
 * convertPart swaps in a fresh bag while it converts the header part and puts the original back
 * afterwards. Styles and numbering are set up before any rows are converted.
 */
package unnamed;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

import org.apache.poi.xwpf.model.Style;
import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.apache.poi.xwpf.usermodel.XParagraphProperties;

public class DocxDocumentConverter extends AbstractTableConverter {

    private DocumentStyles styleSheet = null;

    public DocxDocumentConverter (DocumentBlock aBlock, ConversionContext aContext, PropertyBag aBag) {
        super(aBlock, aContext, aBag);
    }

    // Unpacks a date-time value stored as bit fields
    private Date decodeDateTime (int aTime) {

        // The instance starts at the current time, and only the fields set below are overwritten.
        Calendar calendar = Calendar.getInstance();

        // The unsigned shift turns the top three bits into 0 to 7 without sign extension, and
        // adding one moves that to Calendar's 1-based weekday numbering.
        calendar.set(Calendar.DAY_OF_WEEK, (aTime >>> 29) + 1);

        // The fields from high to low bits are 9 bits of years after 1900, 4 bits of 1-based
        // month, 5 bits of day, 5 bits of hour of day and 6 bits of minute; for example, a month
        // field of 1 becomes Calendar month 0, January.
        calendar.set(
            (aTime >>> 20 & 0x1FF) + 1900, // year
            (aTime >>> 16 & 0xF) - 1, // month
            aTime >>> 11 & 0x1F, // day
            aTime >>> 6 & 0x1F, // hour
            aTime & 0x3F // minute
        );

        return calendar.getTime();
    }

    /**
     * Builds fresh DocumentProperties from the paragraph count, the anchor's document model and
     * its page info, then stores them on the block.
     */
    private void applySectionInfo (DocumentBlock aBlock, int aParagraphsCount) {

        DocumentProperties props = new DocumentProperties();

        props.setParagraphs(aParagraphsCount);

        DocumentInfo docModel = anchor.getDocumentModel();
        PageInfo pi = anchor.getPageInfo();

        // The creation time arrives as packed bits and is unpacked by decodeDateTime.
        props.setCreated(decodeDateTime(docModel.getCreatedDateTime()));
        props.setTitle(docModel.getTitle());

        // Creator and subject are set only when page info exists; otherwise they stay unset.
        if (pi != null) {
            props.setCreator(pi.getCreator());
            props.setSubject(pi.getSubject());
        }

        // The last-modified-by value is appended only when the block already has a block list;
        // none is created here.
        if (aBlock.getBlocks() != null) {
            aBlock.getBlocks().add(docModel.getLastModifiedBy());
        }

        aBlock.setPropertyStore(props);
    }

    /**
     * Registers a built-in default style, a normal style based on it, and then one style per
     * non-null record in the anchor's stylesheet.
     */
    private void createDefaultStyles (DocumentBlock aBlock) {

        StyleSheetRegistry stylesRegistry = aBlock.getTable();

        Style defaultStyle = new Style(stylesRegistry);
        defaultStyle.setName(Style.DEFAULT_STYLE);
        defaultStyle.setBasedOn(null);
        defaultStyle.setStyleId(Style.DEFAULT_STYLE);

        XParagraphProperties defaultParaProps = new XParagraphProperties();
        defaultParaProps.setSpacingAfter(200);
        defaultParaProps.setSpacingLine(276);
        defaultParaProps.setSpacingLineRule("auto");
        defaultStyle.setParagraphProperties(defaultParaProps);

        // The same Style object is added to both registry lists, once here and once after its
        // character properties are set.
        stylesRegistry.addCharacterStyle(defaultStyle);

        XCharacterProperties defaultCharProps = new XCharacterProperties();
        defaultCharProps.setFloatFontSize(22);
        defaultStyle.setCharacterProperties(defaultCharProps);

        stylesRegistry.addParagraphStyle(defaultStyle);

        Style normalStyle = new Style(stylesRegistry);
        normalStyle.setName(Style.NORMAL_STYLE);
        normalStyle.setStyleId(Style.NORMAL_STYLE);
        normalStyle.setBasedOn(Style.DEFAULT_STYLE);

        // Normal reuses the default style's property objects rather than copies, so a later change
        // to either set of properties affects both styles.
        normalStyle.setParagraphProperties(defaultParaProps);
        normalStyle.setCharacterProperties(defaultCharProps);

        stylesRegistry.addCharacterStyle(normalStyle);
        stylesRegistry.addParagraphStyle(normalStyle);

        // Stylesheet records are optional: without a stylesheet only default and normal exist.
        StyleSheet styleSheet = anchor.getStyleSheet();

        if (null != styleSheet) {

            for (int i = 0; i < styleSheet.size(); ++i) {

                BinaryStyleRecord record = styleSheet.get(i);
                if (null == record) {
                    continue;
                }

                Style style = new Style(stylesRegistry);

                // Name and id are both the record's text, so a based-on link below refers to the
                // base by that text.
                style.setName(record.getText());
                style.setStyleId(record.getText());

                int basedOn = record.getStyleId();

                // The style id is used as an index into the same stylesheet; 0xFFF skips the
                // lookup, and a missing base record also leaves basedOn unset.
                if (basedOn != 0xFFF) {
                    BinaryStyleRecord base = styleSheet.get(basedOn);
                    if (null != base) {
                        style.setBasedOn(base.getText());
                    }
                }

                // A record is registered only through these two branches, so one with neither
                // paragraph nor character properties is built but never added.
                CloneableRecord tap = record.getStyleSheet();
                if (null != tap) {

                    XParagraphProperties pProps = new XParagraphProperties();
                    new ParagraphConverter(aBlock, anchor).applyStyle(tap, pProps);
                    style.setParagraphProperties(pProps);

                    int listId = tap.getListFormatOverride();

                    // Only a positive override id attaches list properties; 0 or a negative value
                    // leaves the style without numbering.
                    if (listId > 0) {
                        ListProperties lProps = new ListProperties();
                        lProps.setLevel(tap.getListLevel());
                        lProps.setNumId(listId);

                        style.setListProps(lProps);
                    }

                    stylesRegistry.addCharacterStyle(style);
                }

                CharacterProperties pr = record.getProperties();
                if (null != pr) {
                    XCharacterProperties props = new XCharacterProperties();
                    new RunPropertiesConverter(aBlock, anchor).convertRunProps(pr, props);

                    style.setCharacterProperties(props);

                    stylesRegistry.addParagraphStyle(style);
                }
            }
        }
    }

    /**
     * Reuses the section properties the source already has; otherwise it builds new ones from the
     * block's shapes and converts them from the source.
     */
    protected SectionPropertiesElement convertPart (SubDocumentSource source, DocumentBlock aBlock) throws IOException {

        SectionPropertiesElement props;

        if (source.hasSectionProperties()) {
            props = source.getSectionProperties();
        } else {
            props = new SectionPropertiesElement(aBlock.getShapes(), aBlock);
            props.convert(source);
        }

        // The last section's odd header, converted into a part of its own for the page view; its
        // paragraphs go to a bag of their own, not to the main text's.
        SectionModel header = anchor.getHeaderStory(6 + 6 * Math.max(anchor.getPieceTable().getEntries().size() - 1, 0) + 1);
        // For example, with 3 piece-table entries the story index is 6 + 6*2 + 1 = 19, and with 0
        // or 1 entries the max clamps to 0, giving 7; with no such story the properties are
        // returned without a header.
        if (header != null) {
            // The outer bag is held here and replaced by a new one with the same key; the finally
            // block puts it back even if converting the rows throws.
            PropertyBag bag = context;
            context = new PropertyBag(bag.getKey());
            try {
                TableTrackingNode part = new TableTrackingNode(aBlock, context);
                convertRows(part, source, header, header.getCount());
                // The part is stored first, and then its shared id is recorded on the section
                // properties as the odd-header reference.
                part.store();
                props.setOddHeaderSharedId(part.getSharedId());
            } finally {
                context = bag;
            }
        }

        return props;
    }

    public void convertDocument (DocumentBlock aBlock) throws IOException {

        // The reset comes first; every later step adds to the block.
        aBlock.reset();

        createDefaultStyles(aBlock);

        ListTable lt = anchor.getListTable();

        // Numbering is loaded only when the anchor has a list table.
        if (lt != null) {
            NumberingLoader numLoader = new NumberingLoader(aBlock, anchor);
            numLoader.loadNumbering(lt);
        }

        // The source keeps the context bag as it is now; convertPart's later swap replaces only
        // this converter's field, not the bag the source holds.
        SubDocumentSource source = new SubDocumentSource(aBlock, anchor, context);

        // A main document is created only when the block has no settings yet.
        if (aBlock.getSettings() == null) {
            aBlock.createMainDocument();
        }

        SectionModel sections = anchor.getTextStream();

        // The same paragraph count feeds both the document properties and the number of rows
        // converted below.
        int paragraphsCount = sections.getCount();

        applySectionInfo(aBlock, paragraphsCount);

        // This step requires a stylesheet with at least three sizes: entries 0, 1 and 2 become the
        // x offset, the y offset and the length.
        StyleSheet styleSheet = anchor.getStyleSheet();

        aBlock.setSheetInfo(anchor.getSheetInfo());

        aBlock.setOffsetX(styleSheet.sizes[0]);
        aBlock.setOffsetY(styleSheet.sizes[1]);
        aBlock.setLength(styleSheet.sizes[2]);

        convertRows(aBlock, source, sections, paragraphsCount);

        SectionPropertiesElement section = convertPart(source, aBlock);
        // The section properties go in before the block's current last element, not at the very
        // end.
        aBlock.insertBlock(aBlock.getCount() - 1, section);
        // Registered under the id of its block, for the page layout to find.
        section.init();
    }

    @Override
    public void convert(Object aTarget) throws IOException {
        // A target that is not a DocumentBlock fails here with ClassCastException.
        DocumentBlock block = (DocumentBlock) aTarget;

        convertDocument(block);
    }
}
