package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Represents an XML Node. If you want more specific XML Node for your taste
 * please extend this class and override the methods of your interest.
 */
public class XmlNode extends NamedElement implements Converter,Marshaller,Serializable,Cloneable,Iterable<XmlNode> {
	
	/*constructor section*/
	public XmlNode() {}
	
	/**
	 * @param name
	 */
	public XmlNode(QualifiedName name)
	{
		super(name);
	}
	
	/**
	 * Reads only the name and attributes of the parser's current tag. Children are not read here
	 * and are attached later through addChild.
	 */
	public XmlNode(XmlPullParser parser)
	{
		// Runs from the constructor, so an override of parse or getAttributeNameAt in a subclass
		// executes before that subclass's own field initializers.
		parse(parser);
	}
	
	/**
	 * @param parser
	 * @param index
	 * @return return the name of the attribute at the index index
	 */
	protected String getAttributeNameAt(XmlPullParser parser, int index)
	{
		// Returns the local name without its prefix. Two attributes that differ only in prefix
		// therefore share one key in parse, and the last one read wins.
		return parser.getAttributeName(index);
	}
	
	/**
	 * Add a child to this node. It set's the parent of the child to this node
	 * and then add it to the children of this node.
	 * 
	 * @param child
	 */
	public void addChild(XmlNode child)
	{
		// A null child is ignored without any error.
		if (child != null)
		{
			// The parent is set before the child is added. The child is not taken out of the list
			// of any earlier parent.
			child.setParent(this);

			// The list is only created when the first child arrives, so a node without children
			// keeps it null.
			if (this.children == null)
			{
				this.children = new ArrayList();
			}

			this.children.add(child);
		}
	}
	
	/**
	 * @param parser
	 * @param index
	 * @return the nodes name at index in the form prefix:name if
	 * the prefix is not null. Otherwise returns the name only.
	 */
	protected String getQualifiedAttributeName(XmlPullParser parser,int index)
	{
        // The prefix is null when the attribute has none, so "w:val" comes back with its prefix
        // and plain "val" comes back unchanged.
        String namespace = parser.getAttributePrefix(index);
        String name = parser.getAttributeName(index);
		return (namespace != null ? namespace + ":" + name : name);
	}

	/**
	 * Reads the full name and the attributes of the current tag.
	 *
	 * @param parser
	 */
	public void parse(XmlPullParser parser) {
  	// The parser must be positioned on a start tag, because the name and the attribute calls refer
  	// to the current event.
  	m_FullName = QualifiedName.getInstance(parser.getNamespace(),parser.getName());
    int attCount = parser.getAttributeCount();
    // When the tag has no attributes, the table stays null rather than empty. Every reader below
    // checks for null.
    if(attCount == 0) return;      
    // Replaces any existing table, so values put in earlier through setAttribute are dropped.
    attributes = new Hashtable<String,String>();      
    for (int a = 0; a < attCount; a++)
    {
      String name =  getAttributeNameAt(parser,a);  
      String value = parser.getAttributeValue(a);
      // When a name repeats, the value read last is kept.
      attributes.put(name,value);
    }
    
  }
	
	/**
	 * Clear children and attributes so that they can be garbage collected.
	 *
	 */
	public void clear()
	{
	    // After this, the attribute and child getters return null or 0. The parent link is kept,
	    // and the children's own subtrees are not cleared.
	    if (this.attributes != null)
	    {
	        this.attributes.clear();
	        this.attributes = null;
	    }
	    
	    if (this.children != null)
	    {
	        this.children.clear();
	        this.children = null;
	    }
	}
	
	/**
	 * Lets the given converter convert this node.
	 * @param converter
	 */
	public void convert(BaseConverter converter) throws IOException
	{
		// Double dispatch: the converter chooses how this node type is handled.
		converter.convert(this);
	}
	
	@Override
	public void convert(Object converter) throws IOException
	{
		// Throws ClassCastException unless the argument is a BaseConverter.
		convert((BaseConverter)converter);
		
	}
	
	/**
	 * @param name
	 * @return the value of this attributes if available (otherwise returns null).
	 */
	public String getAttribute(String name)
	{
		// Returns null both when the name is missing and when the node has no attributes at all.
		return attributes != null ? (String)attributes.get(name) : null;
	}
	
	/**
	 * @return Return the number of attributes. If
	 * there are none returns 0.
	 */
	public int getAttributeCount()
	{
		return this.attributes != null ? attributes.size() : 0;  
	}
	
	/**
	 * Return the attributes. Can return null.
	 */
	public Hashtable getAttributes()
	{
		// Returns the field itself rather than a copy, so changes made through it change this
		// node.
		return attributes;
	}
	
	
	/**
	 * @return the number of children. If
	 * there are none returns 0.
	 */
	public int getChildCount()
	{
		return children != null ? children.size() : 0;
	}
	
/**
	 * Return the children. Can return null.
	 */
	public List getChildren()
	{
		// Returns the live list. It is null until the first addChild call and again after clear.
		return children;
	}
	
	/**
	 * Get first found child of the given fullName.
	 *
	 * @param fullName
	 * @return the first found child of fullName.
	 */
	public XmlNode getFirstChild(QualifiedName fullName)
	{
		// Searches in insertion order and returns the first exact full-name match, or null.
		XmlNode result = null;
		if (getChildren()!=null)
		{
			for (Iterator iter = getChildren().iterator(); iter.hasNext();)
			{
				XmlNode curr = (XmlNode) iter.next();
				if (curr.getFullName().equals(fullName))
				{
					result = curr;
					break;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Returns the first child with the given local name.
	 * 
	 * @param localName
	 * @return
	 */
	public XmlNode getFirstChild(String localName)
	{
		XmlNode result = null;
		if (getChildren()!=null)
		{
			for (Iterator it=getChildren().iterator(); it.hasNext();)
			{
				XmlNode node = (XmlNode)it.next();
				String nodeName = node.getLocalName();
				// The comparison is case-sensitive and ignores the namespace.
				if (nodeName.equals(localName))
				{
					result = node;
					break;
				}
				
			}
		}
		
		return result;
	}
	
	/**
	 * @param clazz
	 * @return Returns the first found child object of the given class.
	 */
	public XmlNode getFirstChild(Class clazz) {
		XmlNode result = null;
		if (getChildren()!=null)
		{
			for (Iterator it=getChildren().iterator(); it.hasNext();)
			{
				XmlNode child = (XmlNode)it.next();
				// Instances of subclasses of clazz also match.
				if (clazz.isInstance(child))
				{
					result = child;
					break;
				}
			}
		}
		
		return result;
	}
	
	public XmlNode getParent()
	{
		// Null for a root node. It is also null after deserialization, because the field is
		// transient.
		return parent;
	}
	
	
	/**
	 * @param name
	 * @return true if there is a attribute with this name.
	 */
	public boolean hasAttribute(String name)
	{
		// A Hashtable holds no null values, so this amounts to a key-presence test.
		return attributes != null ? attributes.get(name) != null : false;
	}
	
	/**
	 * Hook called once the node has been created. Does nothing by default.
	 */
	public void init()
	{
	
	}
	
	/**
	 * @return a Iterator over all my children.
	 */
	@Override
	public Iterator iterator()
	{
		// Never returns null. A node without children yields an empty iterator.
		return getChildren() != null ? getChildren().iterator() : new EmptyChildIterator(this);
	}
	
	public void marshall(NamespaceDeclarationWriter writer, OutputStream out) throws IOException
	{
		writer.marshall(this, out);
		
	}

	@Override
	public void marshall(Object writer, OutputStream out) throws IOException
	{
		// Throws ClassCastException unless the argument is a NamespaceDeclarationWriter.
		marshall((NamespaceDeclarationWriter) writer, out);
	}
		
	/**
	 * Remove the attribute, that has the given name.
	 * 
	 * @param name
	 * @return the value of the removed attribute
	 */
	public String removeAttribute(String name)
	{
		return attributes != null ? (String)attributes.remove(name) : null;
	}
	
	/**
	 * @param parent The parent to set.
	 */
	public void setParent(XmlNode parent) 
	{
		this.parent = parent;
	}

	public void setAttribute(String name, String value)
	{
		// Creates the table on first use, so this also works after clear or on a node parsed
		// without attributes.
		if (this.attributes == null)
		{
			this.attributes = new Hashtable();
		}

		// Overwrites any existing value. A Hashtable throws NullPointerException for a null name
		// or a null value.
		this.attributes.put(name, value);
	}

	/**
	 * @param aString
	 */
	public void setOutlineLvl(String aString)
	{

	}
	
	/**
	 * @param aString
	 */
	public void setBasedOn(String aString)
	{

	}
	
	/**
	 * @param aString
	 */
	public void setName(String aString)
	{

	}
	
	/**
	 * @param string
	 */
	public void setLink(String string)
	{

	}
	
	/**
	 * @param string
	 */
	public void setUiPriority(String string)
	{
    
	}
	
	/**
	 * @param string
	 */
	public void setStyleId(String string)
	{

	}
	
	/**
	 * @param string
	 */
	public void setStyleName(String string)
	{

	}

	/**
	 * @param aString
	 */
	public void setStringVerticalAlign(String aString)
	{

	}
	
	/**
	 * @param string
	 */
	public void setStringUnderline(String string)
	{

	}



	/**
	 * The property setters in this class do nothing. Subclasses that hold a given property
	 * override the matching setter.
	 */
	public void setMirrorIndents(boolean aBoolean){
	  
	}
	public void setAdjustRightInd(Boolean obj){

	}
	public void setOverflowPunct(boolean aBoolean){
	  
	}
	/**
	 * @param string
	 */
	public void setStringHighlightColor(String string){
	
	}
	
	/**
	 * @param string
	 */
	public void setVerticalAlignment(String string){
	
	}
	
	/**
	 * @param aString
	 */
	public void setStringFontColor(String aString)
	{

	}
	
	/**
	 * @param aBool
	 */
	public void setBooleanVanish(Boolean aBool)
	{

	}
	
	/**
	 * @param aBool
	 */
	public void setBooleanStrike(Boolean aBool)
	{

	}
	
	/**
	 * @param aBool
	 */
	public void setBooleanShadow(Boolean aBool)
	{
	
	}
	
	/**
	 * @param aBool
	 */
	public void setBooleanSmallCaps(Boolean aBool)
	{

	}
	
	/**
	 * @param aBool
	 */
	public void setBooleanOutline(Boolean aBool)
	{

	}
	
	/**
	 * @param aBool
	 */
	public void setBooleanItalic(Boolean aBool)
	{

	}
	
	/**
	 * @param aBool
	 */
	public void setBooleanEngrave(Boolean aBool)
	{

	}
	
	/**
	 * @param aBool
	 */
	public void setBooleanEmboss(Boolean aBool)
	{

	}
	
	/**
	 * @param aBool
	 */
	public void setBooleanDoubleStrike(Boolean aBool)
	{

	}
	
	/**
	 * @param aBool
	 */
	public void setBooleanCaps(Boolean aBool)
	{

	}
	
	/**
	 * @param aBool
	 */
	public void setBooleanBold(Boolean aBool)
	{

	}
	
	/**
	 * @param aString
	 */
	public void setFloatFontSize(String aString)
	{

	}
	
	/**
	 * @param aString
	 */
	public void setAlignment(String aString)
	{

	}
	
	/**
	 * @param b
	 */
	public void setAutoSpaceDE(Boolean b)
	{

	}
	
	/**
	 * @param b
	 */
	public void setAutoSpaceDN(Boolean b)
	{

	}
	
	/**
	 * @param aString
	 */
	public void setBidi(String aString)
	{

	}
	/**
	 * @param aBool
	 */
	public void setBidi(Boolean aBool)
	{

	}
	/**
	 * @param b
	 */
	public void setKeepLines(Boolean b)
	{

	}
	
	/**
	 * @param b
	 */
	public void setKeepWithNext(Boolean b)
	{

	}
	
	/**
	 * @param b
	 */
	public void setKinsoku(Boolean b)
	{
	
	}
	
	/**
	 * @param b
	 */
	public void setPageBreakBefore(Boolean b)
	{
	
	}
	
	/**
	 * @param b
	 */
	public void setContextualSpacing(Boolean b)
	{

	}
	
	/**
	 * @param b
	 */
	public void setRtl(Boolean b)
	{

	}
	
	
	/**
	 * @param string
	 */
	public void setCnfStyle(String string)
	{

	}
	
	/**
	 * @param b
	 */
	public void setWidow(Boolean b)
	{

	}
	
	/**
	 * Do nothing
	 * 
	 * @param string
	 */
	public void setDivID(String string)
	{
	
	}
	
	/**
	 * @return String
	 */
	@Override
	public String toString()
	{
		// List.toString calls toString on each child, so the output covers the whole subtree.
		StringBuilder sb = new StringBuilder();
		sb.append("fullName: " + m_FullName);
		if (attributes != null && attributes.size() > 0)
		{
			sb.append("\nattributes: ").append(attributes.toString());
		}
		
		if (children != null && children.size() > 0)
		{
			sb.append("\nchildern: ").append(children.toString());
		}
		return sb.toString();
	}
	
	//*****************************************************************************
	//*                                                                           *
	//*                                                                           *
	//*                                                                           *
	//*                       Instance variables                                  *
	//*                                                                           *
	//*                                                                           *
	//*                                                                           *
	//*****************************************************************************
	
	/**
	 * the children of this node. Lazy initialisation.
	 */
	protected transient List children;
	
	/**
	 * The attributes of this node. Lazy initialisation.
	 */

	protected transient Hashtable attributes;
	
	/**
	 * Initialisation in setParent.
	 */
	protected transient XmlNode parent = null;

}
