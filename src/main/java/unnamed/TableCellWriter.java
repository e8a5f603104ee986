/*
 * Writes a table cell's w:tcPr XML as raw bytes to an output stream. writeCellProperties writes
 * width, vMerge, gridSpan, borders, vAlign and shading in that order. Borders go through
 * writeCellBorders, which wraps the per-side elements written by writeBorderEdges.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public class TableCellWriter extends NamespaceDeclarationWriter {
    protected PropertyBag tableProperties;

    public TableCellWriter(PropertyBag tableProps) {
        tableProperties = tableProps;
    }

    protected void writeCellBorders(DocxTableCellProperties tableCellProperties, OutputStream docProps) throws IOException {

        if (tableCellProperties != null && tableCellProperties.getTblCellBorders() != null) {
            // String.getBytes() encodes with the platform default charset.
            docProps.write("<w:tcBorders>".getBytes());
            writeBorderEdges(docProps, tableCellProperties.getTblCellBorders());
            docProps.write("</w:tcBorders>".getBytes());
        }
    }

    protected void writeBorderEdges(OutputStream docProps,BorderAttributes [] borders) throws IOException {
        // Each index is matched to a side through the TableProperties constants. An index that
        // matches none, or a null entry, writes nothing. Output follows array order.
        for (int i = 0; i < borders.length; i++) {
            String borderTagName = "";
            BorderAttributes borderProps = null;

            if (i == TableProperties.TOP_INDEX) {
                borderTagName = "top";
                borderProps = borders[TableProperties.TOP_INDEX];
            } else if (i == TableProperties.LEFT_INDEX) {
                borderTagName = "left";
                borderProps = borders[TableProperties.LEFT_INDEX];

            } else if (i == TableProperties.BOTTOM_INDEX) {
                borderTagName = "bottom";
                borderProps = borders[TableProperties.BOTTOM_INDEX];
            } else if (i == TableProperties.RIGHT_INDEX) {
                borderTagName = "right";
                borderProps = borders[TableProperties.RIGHT_INDEX];
            } else if (i == TableProperties.INSIDE_H_INDEX) {
                borderTagName = "insideH";
                borderProps = borders[TableProperties.INSIDE_H_INDEX];
            } else if (i == TableProperties.INSIDE_V_INDEX) {
                borderTagName = "insideV";
                borderProps = borders[TableProperties.INSIDE_V_INDEX];
            }

            if (borderProps != null) {
                String attValue = "";
                docProps.write(("<w:" + borderTagName).getBytes());
                // The attribute values come from getTitle (w:val), getColor (w:sz) and getIndex
                // (w:space).
                docProps.write((" w:val=\"" + borderProps.getTitle() + "\"").getBytes());
                docProps.write((" w:sz=\"" + borderProps.getColor() + "\"").getBytes());
                docProps.write((" w:space=\"" + borderProps.getIndex() + "\"").getBytes());

                // A non-visible border writes getType as hex padded to six digits, e.g. 255 gives "0000ff".
                // A visible border writes "auto".
                if (!borderProps.isVisible()) {
                    attValue = String.format("%06x", borderProps.getType());
                } else {
                    attValue = "auto";
                }

                // The element is self-closed, e.g. <w:top ... w:color="auto"/>.
                docProps.write((" w:color=\"" + attValue + "\"" + "/>").getBytes());
            }
        }
    }

    protected void writeCellProperties(ParagraphContainer tc, OutputStream docProps) throws IOException {

        DocxTableCellProperties tableCellProperties;
        // Returns before writing anything, so a missing cell or missing properties produce no
        // empty tcPr.
        if (tc != null && tc.getProps() != null) {
            tableCellProperties = tc.getProps();
        } else {
            return;
        }
        docProps.write("<w:tcPr>".getBytes());
        // -1 means no width. Width 2000 that is not auto writes <w:tcW w:w="2000" w:type="dxa"/>.
        if (tableCellProperties.getWidth() != -1) {
            docProps.write(("<w:tcW w:w=\"" + String.valueOf(tableCellProperties.getWidth()) + "\" w:" + "type" + "=" + (((tableCellProperties.isAutowidth()) ? ("\"auto\"") : ("\"dxa\""))) + "/>").getBytes());
        }
        // A null or empty vMerge is skipped.
        if (tableCellProperties.getVmerge() != null && !tableCellProperties.getVmerge().equals("")) {
            docProps.write(("<w:vMerge w:val=\"" + tableCellProperties.getVmerge() + "\"/>").getBytes());
        }

        // -1 skips gridSpan; a span of 2 writes <w:gridSpan w:val="2"/>.
        if (tableCellProperties.getGridspan() != -1) {
            docProps.write(("<w:gridSpan w:val=\"" + String.valueOf(tableCellProperties.getGridspan()) + "\"/>").getBytes());
        }
        writeCellBorders(tableCellProperties, docProps);
        if (tableCellProperties.getValign() != null && !tableCellProperties.getValign().equals("")) {
            docProps.write(("<w:vAlign w:val=\"" + tableCellProperties.getValign() + "\"/>").getBytes());
        }
        // Shading is written last, still inside tcPr.
        RunPropertiesWriter.writeShading(tableCellProperties.getShading(), docProps);
        docProps.write("</w:tcPr>".getBytes());
    }
}
