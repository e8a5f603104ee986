package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * Parser for the "sheet" elements. Creates a sheet node for each element and
 * adds it to the document.
 */
public class SheetElementHandler extends NodeFactory
{
    private static final QualifiedName SHEET_QNAME = QualifiedName.getInstance(
    "http://schemas.openxmlformats.org/spreadsheetml/2006/main", "sheet" );
    
    /**
     * The document this parser works on.
     */
    protected SpreadsheetDocument handler;
    
    /**
     * Creates a new parser.
     * 
     * @param handler the document to which the parser belongs.
     */
    public SheetElementHandler(SpreadsheetDocument handler)
    {
        this.handler = handler;
    }

    /**
     * Creates a sheet node from the current element and adds it to the
     * document.
     *
     * @param  parser  the XML parser that may read from the current element
     * @param  parent  the parent node to which a node has to be added; may be
     *                 <code>null</code> if any arbitrary node will do
     *
     * @return  always <code>null</code>
     */
    @Override
    public XmlNode createNode( XmlPullParser parser, 
    							XmlNode                parent )
    {
    	SheetReference sheet = new SheetReference( parser );
        	
        sheet.init();
        
        handler.addSheet(sheet);
        
        return null;
    }
    
    /**
     * Retrieves the qualified name of the element represented by this node.
     * 
     * @return the element's qualified name.
     */
	@Override
	public QualifiedName getFullName()
	{
		return SHEET_QNAME;
	}

}
