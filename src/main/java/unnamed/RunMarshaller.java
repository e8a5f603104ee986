/*
 * Writes one WordprocessingML run as XML to a stream. The output is an optional w:hyperlink
 * wrapper, then w:r with its properties and the markers chosen by isItalic, isBold and
 * isLastRenderedPageBreak. The run's content follows as either an embedded object's text or
 * escaped text. Hidden runs also get a page break. The paragraph given at construction becomes
 * each run's parent and is used to resolve its hyperlink. marshall is the generic entry point,
 * which casts its argument to a WordTextRun.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public class RunMarshaller extends NamespaceDeclarationWriter
	{

	private XmlNode parent = null;

	public RunMarshaller(XmlNode paragraph)
		{
		parent = paragraph;
		}

	/**
	 * Opens a w:hyperlink element; the caller closes it with </w:hyperlink> after the run.
	 */
	private void writeHyperlinkOpen(HyperlinkProperties data, OutputStream out)
			throws IOException
		{
		// Attribute values are escaped, and empty ones are skipped.
		out.write("<w:hyperlink".getBytes());
		if (data.getAnchor() != null && data.getAnchor().length() > 0)
			{
			// Attribute values are UTF-8 encoded, while the fixed tag text uses the platform
			// default charset.
			out.write((" w:anchor=\"" + XmlEscaper.escape(data.getAnchor()) + "\"").getBytes("UTF-8"));
			}
		if (data.getDocLocation() != null && data.getDocLocation().length() > 0)
			{
			out.write((" w:docLocation=\"" + XmlEscaper.escape(data.getDocLocation()) + "\"").getBytes("UTF-8"));
			}
		if (data.getHistory() != null && data.getHistory().length() > 0)
			{
			out.write((" w:history=\"" + XmlEscaper.escape(data.getHistory()) + "\"").getBytes("UTF-8"));
			}
		if (data.getTgtFrame() != null && data.getTgtFrame().length() > 0)
			{
			out.write((" w:tgtFrame=\"" + XmlEscaper.escape(data.getTgtFrame()) + "\"").getBytes("UTF-8"));
			}
		if (data.getToolTip() != null && data.getToolTip().length() > 0)
			{
			out.write((" w:toolTip=\"" + XmlEscaper.escape(data.getToolTip()) + "\"").getBytes("UTF-8"));
			}
		if (data.getId() != null && data.getId().length() > 0)
			{
			out.write((" r:id=\"" + XmlEscaper.escape(data.getId()) + "\"").getBytes("UTF-8"));
			}
		out.write(">".getBytes());

		}

	public void writeRun(WordTextRun rn, OutputStream output)
			throws IOException
		{
		// Sets the parent, then resolves the run's hyperlink against that paragraph. A non-null
		// result wraps the whole run in w:hyperlink.
		rn.setParent(parent);
		HyperlinkProperties hyperLink = rn.resolveStyle((WordParagraph) (parent));

		if (hyperLink != null)
			{
			writeHyperlinkOpen(hyperLink, output);
			}

		output.write("<w:r>".getBytes());

		((Marshaller) rn.getShading()).marshall(new RunPropertiesWriter(), output);

		if (rn.isItalic())
			{
			output.write("<w:tab/>".getBytes());
			}

		if (rn.isBold())
			{
			output.write("<w:br/>".getBytes());
			}

		if (rn.isLastRenderedPageBreak())
			{
			output.write("<w:lastRenderedPageBreak/>".getBytes());
			}

		if (rn.getInternalObject() != null)
			{
			// An embedded object takes priority, and its text is written instead of the run's
			// string.
			drawingMarshaller.writeText(rn.getInternalObject(), output);
			}
		else if (rn.getFontName() != null)
			{
			String text = rn.getFontName();
			// & must be replaced first. Otherwise "a<b" would become "a&amp;lt;b" instead of
			// "a&lt;b".
			text = text.replace("&", "&amp;");
			text = text.replace(">", "&gt;");
			text = text.replace("<", "&lt;");

			output.write("<w:t".getBytes());

			// Leading or trailing whitespace needs xml:space="preserve" to survive XML parsing.
			// For example, " a" gets the attribute and "a" does not.
			if (!text.trim().equals(text))
				output.write(" xml:space=\"preserve\"".getBytes());

			output.write((">" + text).getBytes("UTF-8"));

			output.write("</w:t>".getBytes());
			}

		// A run counts as plain only when it has no hyperlink, string, borders or markers. Only
		// then is the page break written inside this run.
		boolean isPlainText = (hyperLink == null
				&& rn.getFontName() == null
				&& rn.getBorders() == null
				&& !rn.isItalic()
				&& !rn.isBold() && !rn
					.isLastRenderedPageBreak());

		if (isPlainText)
			{
			writePageBreak(rn, output);
			}

		output.write("</w:r>".getBytes());

		if (hyperLink != null)
			{
			output.write("</w:hyperlink>".getBytes());
			}

		// A hidden non-plain run gets its page break in a separate w:r after the run, and after
		// any closing hyperlink.
		if (!isPlainText)
			{
			if (rn.isHidden())
				{
				output.write("<w:r>".getBytes());
				writePageBreak(rn, output);
				output.write("</w:r>".getBytes());
				}
			}
		}

	/**
	 * Writes a page-type break only for hidden runs and nothing otherwise.
	 */
	private void writePageBreak(WordTextRun rn, OutputStream output)
			throws IOException
		{
		if (rn.isHidden())
			{
			output.write("<w:br w:type=\"page\"/>".getBytes());
			}

		}

	public void marshall(Object object, OutputStream data)
			throws IOException
		{
		// Any object other than a WordTextRun throws ClassCastException.
		writeRun((WordTextRun) object, data);

		}

	/**
	 * Writes the text of runs that carry an embedded object.
	 */
	private TextMarshaller drawingMarshaller = new TextMarshaller();
	}
