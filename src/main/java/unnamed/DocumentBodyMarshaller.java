package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public class DocumentBodyMarshaller extends NamespaceDeclarationWriter
{
	/**
	 * The body XML is written in full to the body stream before all package parts are zipped to
	 * out.
	 */
	public void writeDocument( DocumentModel document, OutputStream out ) throws IOException
	{
		OutputStream docBodyOutput = document.getOutputParts().getBodyStream();
		TextRunMarshaller textMarshaller = new TextRunMarshaller( document.getWriteContext() );
		ParagraphMarshaller paragraphMarshaller = new ParagraphMarshaller( document.getWriteContext() );
		PictureMarshaller picMarshaller = new PictureMarshaller( document.getWriteContext() );

		docBodyOutput.write( "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>".getBytes() );
		docBodyOutput.write( "<w:document ".getBytes() );
		writeNamespaces( docBodyOutput );

		docBodyOutput.write( "<w:body>".getBytes() );
		for (int i = 0; i < document.getElementCount(); i++)
		{
			ContainerElement docElement = document.getElement( i );
			if (docElement == null) continue;

			// Only these three element types are written; any other kind is passed over.
			if (docElement instanceof Paragraph)
			{
				docElement.marshall( paragraphMarshaller, docBodyOutput );
			} else if (docElement instanceof ParagraphRecord)
			{
				// A section break's properties go out with element i only when i is not the last
				// element. The last section is written after the loop.
				textMarshaller.setSectionProperties(
						(document.getSections().hasSectionBreak( i ) && (i < (document.getElementCount() - 1)))
								? document.getSections().getSectionProperties( i )
								: null
				);
				docElement.marshall( textMarshaller, docBodyOutput );
			} else if (docElement instanceof MergedCell)
			{
				docElement.marshall( picMarshaller, docBodyOutput );
			}
		}      
		// With no elements, this asks for index -1.
		ParagraphPropertiesMarshaller.writeSectionProperties(
				document.getSections().getSectionProperties( document.getElementCount() - 1 ), docBodyOutput );
      docBodyOutput.write( "</w:body>".getBytes() );

		docBodyOutput.write( "</w:document>".getBytes() );

		OoxmlPackager zip = new OoxmlPackager( document.getWriteContext().getPackageParts() );
		zip.writeZip( out );
	}

	@Override
	public void marshall( Object model, OutputStream out ) throws IOException
	{
		// The model must be a DocumentModel or the cast throws.
		writeDocument( (DocumentModel) model, out );
	}
}
