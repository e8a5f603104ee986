/*
 * Writes the WordprocessingML main document part: XML declaration, w:document root with
 * namespaces, each body element in order, then the final section properties. Each element goes
 * through the marshaller for its type: tables, paragraphs or merged cells. Other types and null
 * entries are skipped. Output goes to a stream opened from the document's settings and closed in
 * finally. Only after that is the package zipped to out.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public class DocumentBodyMarshaller extends NamespaceDeclarationWriter
{
	public void writeDocument( DocumentBlock document, OutputStream out ) throws IOException
	{
		OutputStream docBodyOutput = document.getSettings().openOutputStream();
		try
		{
		TextRunMarshaller textMarshaller = new TextRunMarshaller( document.getShapes() );
		TableXmlWriter paragraphMarshaller = new TableXmlWriter( document.getShapes() );
		SdtMarshaller picMarshaller = new SdtMarshaller( document.getShapes() );

		docBodyOutput.write( "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>".getBytes() );
		docBodyOutput.write( "<w:document ".getBytes() );
		writeNamespaces( docBodyOutput );

		docBodyOutput.write( "<w:body>".getBytes() );
		for (int i = 0; i < document.getCount(); i++)
		{
			ParentedElement docElement = document.getObject( i );
			if (docElement == null) continue;

			if (docElement instanceof TableElement)
			{
				docElement.marshall( paragraphMarshaller, docBodyOutput );
			} else if (docElement instanceof WordParagraph)
			{
				// A paragraph gets section properties only when a section is recorded at its index
				// and it is not the last element; otherwise null is set, clearing any earlier
				// value.
				textMarshaller.setSectionProperties(
						(document.getLayout().hasSection( i ) && (i < (document.getCount() - 1)))
								? document.getLayout().getSectionByPosition( i )
								: null
				);
				docElement.marshall( textMarshaller, docBodyOutput );
			} else if (docElement instanceof MergedCell)
			{
				docElement.marshall( picMarshaller, docBodyOutput );
			}
		}      
		// The last element's section is written here, after the loop, so it is never passed to a
		// paragraph.
		ParagraphPropertiesMarshaller.writeSectionProperties(
				document.getLayout().getSectionByPosition( document.getCount() - 1 ), docBodyOutput );
      docBodyOutput.write( "</w:body>".getBytes() );

		docBodyOutput.write( "</w:document>".getBytes() );
		} finally
		{
			docBodyOutput.close();
		}

		// Runs only once the finally block has closed the body stream, and is skipped if writing
		// the body threw.
		OoxmlPackager zip = new OoxmlPackager( document.getShapes().getKey() );
		zip.writeZip( out );
	}

	@Override
	public void marshall( Object model, OutputStream out ) throws IOException
	{
		// The model must be a DocumentBlock or the cast throws.
		writeDocument( (DocumentBlock) model, out );
	}
}
