package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * <p>Abstract XML node which reports a size.<p> 
 *
 */

public abstract class SizedShape extends XmlNode implements ElementContext
{
	/**
	 * Constructs object with parametrized qualified name.
	 * @param qn The qualified name of XmlNode.
	 */
	public SizedShape(QualifiedName qn)
	{
		// Both constructors only pass through to XmlNode. Subclasses report their size by
		// implementing getSize.
		super(qn);
	}
	
	/**
	 * Constructs the node from the parser.
	 * @param parser The XML pull parser.
	 */
	public SizedShape(XmlPullParser parser)
	{
		super(parser);
	}
	
	/**
	 * 
	 * @return The element's size
	 */
	public abstract int getSize();
}
