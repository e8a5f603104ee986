/*
 * Turns paragraph nodes into a chain of layout objects. processParagraph derives formatting
 * through a ParagraphFormatter, starts the chain from the SectionModel for the first paragraph and
 * appends later ones to the current layout, then converts the paragraph's runs into it. The
 * current layout, firstPass and lastResult carry over between calls, so paragraphs must arrive in
 * document order. writeParagraphProps and writeRunProps attach table row data to the current
 * layout, and finish ends the open cell.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

/**
 * Handles paragraph nodes for text conversion.
 */
public class ParagraphHandler extends PropertyHolder
{
    /** Creates the first paragraph of the layout. */
    private SectionModel factory;
    /** layout is the current layout. */
    private DocumentStyles layout;
    /**
     * Resolves each paragraph's style id to the style passed when a layout is created or appended.
     */
    private StyleLookup styleLookup;

    public ParagraphHandler(
        WordDocumentModel model, ConversionContext documentContext, SectionModel rowFactory, StyleLookup styleLookup)
    {
        super(model, documentContext);
        this.factory     = rowFactory;
        this.styleLookup    = styleLookup;
    }

    /**
     * This is helper method that writes and references the SPRM data for the
     * paragraph. layout must not be null.
     */
    private void writeSprmData(TableDefinitionRecord rec, CloneableRecord sed)
    {
        byte[] grpprl =
            ParagraphPropertyCompressor.compressParagraphProperties(sed, new CloneableRecord());
        byte[] tap = ColumnInfoSerializer.serialize(rec);

        byte[] newGrpprl = null;

        // For example, 300 table bytes plus 200 property bytes make 500, over the limit, so a
        // 502-byte buffer is built: a two-byte length of 500, the table bytes, then the property
        // bytes.
        if (grpprl.length + tap.length > 488)
        {
            // too large to inline: store the combined data and reference it by index
            newGrpprl = new byte[tap.length + 2 + grpprl.length];
            ByteUtils.writeShort(newGrpprl, 0,
                 (short)(tap.length + grpprl.length));
            System.arraycopy(tap, 0, newGrpprl, 2, tap.length);
            System.arraycopy(grpprl, 0, newGrpprl, 2 + tap.length, grpprl.length);
            sed.index =
                anchor.addGrpprl(newGrpprl);
            layout = layout.addParagraph(sed, 0);
        }
        else
        {
            layout = layout.addParagraph(sed, 0);
            layout.setTableDefinition(rec);
        }
    }

    /**
     * Creates a context object for processing this node.
     */
    private ParagraphFormatter createContext(final WordParagraph node) throws IOException
    {
        // The node's rendering converts into the formatter, which then supplies the builder,
        // alignment, spacing and indents read by processParagraph.
        final ParagraphFormatter l_context = new ParagraphFormatter(documentModel, anchor, node);
        node.createRendering().convert((Object) l_context);
        return l_context;
    }

    /**
     * Finishes the current layout once rendering of the document is complete.
     */
    public void finish()
    {
        // Does nothing when no paragraph has produced a layout yet.
        if (layout != null)
        	layout.endCell();
    }

    /**
     * Writes a table row end paragraph with the default style and then ends the cell; a paragraph
     * must have produced a layout first, since writeSprmData uses it.
     */
    public void writeParagraphProps(final TableDefinitionRecord rec)
    {
        final CloneableRecord pap = new CloneableRecord();
        pap.setInTable((byte)1);
        pap.setStyleIndex(anchor.getDefaultStyleIndex());
        pap.setTableRowEnd((byte)1);
        writeSprmData(rec, pap);
        layout.endCell();
    }

    /**
     * Stays true until a paragraph yields a non-null layout; selects between starting from the
     * SectionModel and appending to the current layout.
     */
    boolean firstPass = true;
	private CharacterProperties lastResult;

    /**
     * Processes a given paragraph node.
     */
    public void processParagraph(WordParagraph node) throws IOException
    {
        // List paragraphs use the list variants, which also take the list type and count; an
        // appended list paragraph also receives the previous paragraph's properties from
        // lastResult.
        ParagraphNumbering listProps = node.getListProps();
        final ParagraphFormatter l_context = createContext(node);
        if (listProps != null)
        {
            if (firstPass)
                layout =
                    factory.createListParagraph(l_context.getBuilder(),
                    		node.getListProps().getType(),
                    		listProps.getCount(),
                        styleLookup.getStyle(node.createRendering().getStyleId()));
            else{
                layout =
                    layout.addListParagraph(l_context.getBuilder(),
                    		node.getListProps().getType(),
                    		listProps.getCount(),
                    		styleLookup.getStyle(node.createRendering().getStyleId()), lastResult);

            }
        }
        else if (firstPass)
            layout =
                factory.createParagraph(l_context.getBuilder(),
                    styleLookup.getStyle(node.createRendering().getStyleId()));
        else
            layout =
                layout.addParagraph(l_context.getBuilder(),
                    styleLookup.getStyle(node.createRendering().getStyleId()));

        if (layout != null)
        {
            // Codes 1, 2 and 3 are copied to the layout flags as they are; 0, negative or larger
            // codes leave the flags unchanged.
            byte align = l_context.getAlignmentCode();
            if(align > 0)
            {
                if(align == 1)
                    layout.setFlags((byte)1);
                else if(align == 2)
                    layout.setFlags((byte)2);
                else if(align == 3)
                    layout.setFlags((byte)3);
            }

            // Spacing, line spacing and indents are applied only to the layout that starts the
            // chain; appended paragraphs skip this block.
            if (firstPass)
            {
                // A negative spacing value is skipped rather than applied.
                int temp = l_context.getSpacingBefore();
                if (temp >= 0){
                   layout.setSpaceBefore(temp);
                }
                temp = l_context.getSpacingAfter();
                if (temp >= 0){
                   layout.setSpaceAfter(temp);
                }
                LineSpacingDescriptor ls = l_context.getLineSpacing();
                if (ls != null){
                   layout.setShortPair(ls);
                }
                // For non-list paragraphs the hanging indent is negated into the first-line
                // indent, so a hanging indent of 360 becomes -360.
                if (listProps == null)
                {
                    temp = l_context.getLeftIndent();
                    layout.setLeftIndent(temp);
                    temp = l_context.getRightIndent();
                    layout.setRightIndent(temp);
                    temp = l_context.getHangingIndent();
                    layout.setFirstLineIndent(-temp);
                }
            }

        }

        // firstPass is cleared only once a layout exists, so later paragraphs take the
        // append branch.
        if (layout != null)
            firstPass = false;
        // One converter per paragraph, bound to the layout current after this paragraph was added,
        // so all its runs land there.
        final RunConverter converter = new RunConverter(documentModel, anchor, node, layout);

        for (WordTextRun run : (List<WordTextRun>) node.getRuns())
        {
            run.convert(converter);
        }

        // append a page-break run when the paragraph ends with a page break
        if(node.getEndsWithPageBreak()) {
        	WordTextRun run = new WordTextRun("");
        	run.setPageBreak(true);
        	run.convert(converter);
        }

        // When a layout exists it must hold at least one paragraph. The
        // saved properties feed the next list paragraph.
		if (layout != null)
			lastResult = layout.getRun(layout.getRunCount() - 1).getParagraphProps();
    }

    /**
     * Like writeParagraphProps, but marks an inner table cell and inner row end and leaves the
     * cell open.
     */
    public void writeRunProps(final TableDefinitionRecord rec)
    {
        final CloneableRecord chp = new CloneableRecord();
        chp.setInTable((byte)1);
        chp.setStyleIndex(anchor.getDefaultStyleIndex());
        chp.setInnerTableCell((byte)1);
        chp.setInnerTableRowEnd((byte)1);
        writeSprmData(rec, chp);
    }

    /**
     * A node that is not a WordParagraph fails the cast with ClassCastException.
     */
    @Override
    public void convert(Object node) throws IOException
    {
        processParagraph((WordParagraph)node);
    }

}
