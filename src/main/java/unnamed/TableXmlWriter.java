/*
 * Serialises a table element as WordprocessingML markup written straight to a byte stream.
 * marshall casts its argument to TableElement and hands it to writeTable. writeTable opens w:tbl,
 * writes the table properties and the column grid, then each row, passing every cell to one of two
 * cell marshallers. Every string becomes bytes through getBytes with the platform default charset.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

public class TableXmlWriter extends TableCellWriter
{

    /**
     * Used for cells that are ParagraphContainer instances; shapeCellWriter takes every other
     * cell.
     */
    private TableCellMarshaller textCellWriter;
    private SdtMarshaller shapeCellWriter;


    public TableXmlWriter(PropertyBag properties)
    {
        super(properties);
    }

    private void writeCellMargins(TableProperties properties, OutputStream os) throws IOException
    {
        // Nothing is written when there are no properties or no margin array. An array whose
        // entries are all null still produces an empty w:tblCellMar pair.
        if (properties == null || properties.getCellMargins() == null)
            return;
        os.write("<w:tblCellMar>".getBytes());
        WidthSpec[] cellMargins = properties.getCellMargins();
        // Margins are written in array-index order. An index that equals none of the four index
        // constants, or a null entry, writes nothing. A top margin of width 108, for example,
        // becomes w:top with w:w="108" and w:type set to whatever getWidthType returns.
        for (int i = 0; i < cellMargins.length; i++)
        {
            WidthSpec widthSpec = null;
            String name = "";
            if (i== TableProperties.TOP_INDEX)
            {
                widthSpec = cellMargins[TableProperties.TOP_INDEX];
                name= "top";
            }
            else if (i==TableProperties.LEFT_INDEX)
            {
                widthSpec = cellMargins[TableProperties.LEFT_INDEX];
                name = "left";
            }
            else if (i==TableProperties.BOTTOM_INDEX)
            {
                widthSpec = cellMargins[TableProperties.BOTTOM_INDEX];
                name = "bottom";
            }
            else if (i==TableProperties.RIGHT_INDEX)
            {
                widthSpec = cellMargins[TableProperties.RIGHT_INDEX];
                name = "right";
            }
            if (widthSpec!= null)
            {
                os.write(("<w:"+name).getBytes());
                os.write((" w:w=\""+widthSpec.getWidth()+"\"").getBytes());
                os.write((" w:type=\""+widthSpec.getWidthType()+"\"").getBytes());
                os.write("/>".getBytes());
            }
        }
        os.write("</w:tblCellMar>".getBytes());
    }

    private void writeTableBorders(TableProperties properties, OutputStream os) throws IOException
    {
        if (properties == null || properties.getBorders() == null)
            return;
        os.write("<w:tblBorders>".getBytes());
        writeBorderEdges(os, properties.getBorders());
        os.write("</w:tblBorders>".getBytes());
    }

    private void writeTableGrid(TableElement table, OutputStream os) throws IOException
    {
        // An empty width list writes no w:tblGrid at all. Each Integer becomes one gridCol, so
        // [2000, 3000] gives two gridCol elements with w:w 2000 and 3000.
        if (table.getGridColWidths().size()>0)
        {
            os.write("<w:tblGrid>".getBytes());
            for (Iterator iter = table.getGridColWidths().iterator(); iter.hasNext();)
            {
                Integer gridWidth = (Integer) iter.next();
                os.write(("<w:gridCol w:w=\""+gridWidth+"\"/>").getBytes());
            }
            os.write("</w:tblGrid>".getBytes());
        }
    }

    private void writeTableProperties(TableElement table, OutputStream os) throws IOException
    {
        os.write("<w:tblPr>".getBytes());
        String styleId = table.createRendering().getStyleId();
        // A null or empty style id writes no tblStyle.
        if (styleId!=null&&!styleId.equals(""))
            os.write(("<w:tblStyle w:val=\""+styleId+"\"/>").getBytes());
        
        // Right-to-left tables are marked with bidiVisual
        if(!table.createRendering().isLeftToRight())
        	os.write(("<w:bidiVisual/>").getBytes());
        
        FloatingTablePosition floatingPosition = table.createRendering().getFloatingPosition();
        // Each of the six floating-position attributes is written only when its value is non-null;
        // if all are null, the element is still written as an empty w:tblpPr.
        if (floatingPosition!=null)
        {
            os.write(("<w:tblpPr").getBytes());
            os.write(((floatingPosition.getLeftFromText()!=null? " w:leftFromText=\""+floatingPosition.getLeftFromText()+"\"":"")).getBytes());
            os.write(((floatingPosition.getRightFromText()!=null? " w:rightFromText=\""+floatingPosition.getRightFromText()+"\"":"")).getBytes());
            os.write(((floatingPosition.getVertAnchor()!=null? " w:vertAnchor=\""+floatingPosition.getVertAnchor()+"\"":"")).getBytes());
            os.write(((floatingPosition.getHorzAnchor()!=null? " w:horzAnchor=\""+floatingPosition.getHorzAnchor()+"\"":"")).getBytes());
            os.write(((floatingPosition.getTblpX()!=null? " w:tblpX=\""+floatingPosition.getTblpX()+"\"":"")).getBytes());
            os.write(((floatingPosition.getTblpY()!=null? " w:tblpY=\""+floatingPosition.getTblpY()+"\"":"")).getBytes());
            
            os.write("/>".getBytes());
        }
            
        Integer width = table.createRendering().getWidth();
        String widthType = table.createRendering().getWidthType();
        // tblW and tblInd each need both the number and its type; if either is null, that element
        // is skipped.
        if (width!=null&&widthType!=null)
            os.write(("<w:tblW w:w=\""+width+"\" w:type=\""+widthType+"\"/>").getBytes());
        
        Integer indent = table.createRendering().getIndent();
        String indentType = table.createRendering().getIndentType();
        if (indent!=null&&indentType!=null)
            os.write(("<w:tblInd w:w=\""+indent+"\" w:type=\""+indentType+"\"/>").getBytes());
        
        // Borders and margins come last inside tblPr, and each is skipped when the rendering or
        // its part is null.
        writeTableBorders(table.createRendering(), os);
        writeCellMargins(table.createRendering(), os);
        os.write("</w:tblPr>".getBytes());
    }

    public void writeTable(TableElement table, OutputStream os) throws IOException
    {
        // Created on the first call and kept, so later tables reuse writers built from
        // tableProperties as it was at that first call.
        if (textCellWriter==null)
            textCellWriter = new TableCellMarshaller(tableProperties);
        if (shapeCellWriter==null)
            shapeCellWriter = new SdtMarshaller(tableProperties);
            
        os.write("<w:tbl>".getBytes());
        writeTableProperties(table, os);
        writeTableGrid(table, os);
        for (int i = 0; i < table.getRows().size(); i++)
        {
            os.write("<w:tr>".getBytes());
            SheetTable row = (SheetTable) table.getRows().get(i);
            // trPr with trHeight is written only when getStyleIndex() is above zero, using that
            // value as w:val; zero or less leaves the row without trPr.
            if (row.getStyleIndex()>0)
            {
                os.write(("<w:trPr>").getBytes());
                os.write(("<w:trHeight w:val=\""+String.valueOf(row.getStyleIndex())+"\"/>").getBytes());
                os.write("</w:trPr>".getBytes());
            }

            for (int j = 0; j < row.getCells().size(); j++)
            {
                BlockListBase cell = (BlockListBase) row.getCells().get(j);
                // ParagraphContainer cells go to textCellWriter and any other cell to
                // shapeCellWriter; a row with no cells still writes an empty w:tr.
                cell.marshall(cell instanceof ParagraphContainer?textCellWriter:shapeCellWriter, os);
            }
            os.write("</w:tr>".getBytes());
        }
        os.write("</w:tbl>".getBytes());
    }

    @Override
    public void marshall(Object obj, OutputStream os) throws IOException
    {
        // Any object that is not a TableElement fails the cast with a ClassCastException before
        // anything is written.
        writeTable((TableElement) obj, os);
    }
}
