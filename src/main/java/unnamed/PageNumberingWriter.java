/*
 * Writes numbering settings into a ParagraphContainer. convert casts its argument and calls
 * writeNumbering. That method first converts rows from the wrapped numbering node, then calls init
 * on the container. It then sets the container's index, block id, label and vertical alignment
 * from the node.
 */
package unnamed;

import java.io.IOException;

public class PageNumberingWriter extends AbstractTableConverter {
    private ConvertibleHolder writer;
    private RecordIndexTable formatter;
    private ShapeNodeWrapper numbering;

    public PageNumberingWriter(WordDocumentModel doc, ConversionContext ctx, PropertyBag pb, ShapeNodeWrapper numbering,
            ConvertibleHolder w, RecordIndexTable nf) {
        super(doc, ctx, pb);
        this.numbering = numbering;
        this.formatter = nf;
        writer = w;
    }

    /**
     * A custom fill's back color wins. Otherwise an explicit pattern's background goes through the
     * palette with -1 as the default, and anything else gives -1.
     */
    private int computeStartValue() {
        ShadingPattern pattern = numbering.getTextBody();
        PatternColor shading = numbering.getFillRef();

        int defaultColor = pattern.isExplicit() ? UnitConverter.paletteColor(pattern.getBackground(), -1) : -1;
        int idForBlock = shading.isCustom() ? shading.getBackColor() : defaultColor;
        if (!(pattern.isExplicit()) && !(shading.isCustom()) && (numbering.getLevelBits() == 0)) {
            idForBlock = -1;
        }
        return idForBlock;
    }

    public void writeNumbering(ParagraphContainer pCell) throws IOException {
        int offset = numbering.getCount();

        convertRows(pCell, writer, numbering, offset);

        pCell.init();
        pCell.setIndex(numbering.getDepth());
        pCell.setIdForBlock(computeStartValue());

        // Locked takes precedence over hidden, and when neither holds no label is set.
        if (numbering.isLocked()) {
            pCell.setLabel("restart");
        } else if (numbering.isHidden()) {
            pCell.setLabel("continue");
        }

        // Alignment 1 maps to center and 2 to bottom; any other value, including 0, maps to top.
        if (numbering.getAlignment() == 1) {
            pCell.setValign("center");
        } else if (numbering.getAlignment() == 2) {
            pCell.setValign("bottom");
        } else {
            pCell.setValign("top");
        }
    }

    @Override
    public void convert(Object pObject) throws IOException {
        // Any argument that is not a ParagraphContainer throws ClassCastException.
        writeNumbering((ParagraphContainer) pObject);
    }
}
