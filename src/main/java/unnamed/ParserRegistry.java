/*
 * Builds a document reader by registering a fixed set of element handlers with the base reader.
 * Three of them share the DocumentBlock passed to the constructor. One is a generic handler keyed
 * by a qualified name rather than a dedicated class. Element lookup itself is left to
 * XmlDocumentReader.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * Registers the element handlers of this reader.
 */
public class ParserRegistry extends XmlDocumentReader {

	public ParserRegistry(DocumentBlock block) {
		registerHandlerByName(new NumElement(block));
		// The "numbering" element in the WordprocessingML main namespace gets a generic handler
		// bound to that qualified name instead of its own handler class.
		registerHandlerByName(new NamedElementHandler(QualifiedName.getInstance(
			"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "numbering")));
		registerHandlerByName(new AbstractNumElementHandler(block));
		registerHandlerByName(new AbstractNumIdHandler());
		registerHandlerByName(new MultiLevelTypeElement());
		registerHandlerByName(new IndentationHandler());
		registerHandlerByName(new LvlJcHandler());
		registerHandlerByName(new LvlTextHandler());
		registerHandlerByName(new LevelElementFactory());
		registerHandlerByName(new NumberFormatParser());
		registerHandlerByName(new StartTagHandler());
		registerHandlerByName(new LevelRestartHandler(block));
		registerHandlerByName(new ColorElementHandler());
		registerHandlerByName(new FontSizeHandler());
		registerHandlerByName(new RunPropertyElementHandler());
		registerHandlerByName(new TabsElementParser());

		registerHandlerByName(new ParagraphPropertyElementHandler());
	}

	/**
	 * The override only calls the superclass, so handler lookup behaves exactly as in
	 * XmlDocumentReader.
	 */
	@Override
	protected NodeFactory findHandler(XmlPullParser parser, XmlNode parent) {
		return super.findHandler(parser, parent);
	}
}
