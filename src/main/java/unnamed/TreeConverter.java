/*
 * Converts a table tree by walking each row's cells, sending paragraphs to the writer and
 * recursing into nested tables. The document model is made visible first and hidden at the end.
 * When the model's flags equal 1, each cell ends with writer.finish and each row's table
 * properties go to writeParagraphProps. Otherwise row properties go to writeRunProps and finish is
 * not called.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class TreeConverter extends PropertyHolder
{
	ParagraphHandler writer;
	public TreeConverter(DocumentBlock tree, ConversionContext cc, ParagraphHandler writer) {
		super(tree, cc);
		this.writer = writer;
	}

	public void convertTree(TableElement blockTree) throws IOException
	{
		documentModel.setVisible(true);
		ArrayList rows = blockTree.getRows();
		for(int y = 0; y < rows.size(); y++)
		{
			SheetTable row = (SheetTable)rows.get(y);
			ArrayList cells = row.getCells();
			for(int x = 0; x < cells.size(); x++)
			{
				ParagraphContainer container = (ParagraphContainer)cells.get(x);
				Iterator it = container.blockIterator();
				while(it.hasNext())
				{
					ParentedElement next = (ParentedElement)it.next();
					if(next instanceof WordParagraph)
					{
						next.convert(writer);
					}
					else if(next instanceof TableElement)
					{
						convertTree((TableElement)next);
					}
				}
				if(documentModel.getFlags() == 1)
				{
					writer.finish();
				}
			}
			if(documentModel.getFlags() == 1)
			{
				writer.writeParagraphProps(row.getTableProperties());	
			}
			else
			{
				writer.writeRunProps(row.getTableProperties());
			}
			
		}
	
		documentModel.setVisible(false);
	}
	
	@Override
	public void convert(Object to) throws IOException
	{
		// The target must be a TableElement, or the cast throws ClassCastException.
		convertTree((TableElement)to);
	}

}
