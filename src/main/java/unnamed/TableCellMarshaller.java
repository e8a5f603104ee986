/*
 * Writes one table cell as a w:tc element: the cell properties first, then each block of the cell.
 * Each block type goes to its own helper marshaller.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

public class TableCellMarshaller extends TableCellWriter {
	private TableXmlWriter paragraphMarshaller;
	private TextRunMarshaller runMarshaller;
	private SdtMarshaller pictureMarshaller;

	public TableCellMarshaller(PropertyBag marshallContext) {
		super(marshallContext);
	}

	
    public void marshallCell(ParagraphContainer cellElement, OutputStream outputStream) throws IOException
    {
	    // The helpers are built from tableProperties on the first cell and reused for later ones.
	    if(paragraphMarshaller == null)
	        paragraphMarshaller = new TableXmlWriter(tableProperties);
	    if(runMarshaller == null)
	        runMarshaller = new TextRunMarshaller(tableProperties);
	    if(pictureMarshaller == null)
	        pictureMarshaller = new SdtMarshaller(tableProperties);
	    
        outputStream.write("<w:tc>".getBytes());

        cellElement.setHost(tableProperties);
        writeCellProperties(cellElement, outputStream);
        Marshaller element;
        for(Iterator iterator = cellElement.blockIterator(); iterator.hasNext(); ) {
            element = (Marshaller)iterator.next();
            if(element != null) {
                // Paragraphs go to runMarshaller, tables to paragraphMarshaller and merged cells
                // to pictureMarshaller; any other block type writes nothing.
                if((element instanceof WordParagraph))
                    element.marshall(runMarshaller, outputStream);
                else if((element instanceof TableElement))
                    element.marshall(paragraphMarshaller, outputStream);
                else if((element instanceof MergedCell))
                    element.marshall(pictureMarshaller, outputStream);
            } 
            else
            {
                // A null block still produces an empty paragraph.
                outputStream.write("<w:p/>".getBytes());
            }
        }

        outputStream.write("</w:tc>".getBytes());
    }

    @Override
    public void marshall(Object obj, OutputStream outputStream) throws IOException
    {
        // obj must be a ParagraphContainer, or the cast throws.
        marshallCell(((ParagraphContainer) (obj)), outputStream);
    }
}
