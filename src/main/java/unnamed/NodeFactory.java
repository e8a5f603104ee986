package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * Creates and initializes XML nodes while parsing.
 */
public class NodeFactory extends NamedElement {
	
	public NodeFactory()
	{
		
	}
	
	public XmlNode createNode(XmlPullParser parser, XmlNode parent)
	{
		// The default creates a plain XmlNode and ignores parent. Subclasses override this to
		// produce specific node types.
		return new XmlNode(parser);
	}

	/**
	 * Initialize the parsedStubObject, so that it is ready to accept children events.
	 * 
	 * @param parser the parser that is parsing the XML document, for which the parsedStubObject
	 * is created and initialized. If you are unclear about the semantics never modify anything inside the parser!
	 * 
	 * @param parent
	 * 
	 * @param parsedStubObject this is the object to initialize
	 */
	public void initNode(XmlPullParser parser, XmlNode parent, XmlNode parsedStubObject)
	{
		// Fails with the tag name when creation produced nothing, so an unhandled tag can be
		// identified.
		if (parsedStubObject==null)
		{
			throw new IllegalArgumentException("Illegal parsedStubObject == null ! tag: "+parser.getName());
		}
		// init runs after the node exists, which lets subclasses post-process the children they
		// have collected.
		parsedStubObject.init();

	}
}
