/*
 * Collects outline properties from an XML element's children. init picks out the fill, the border
 * line with its width, the preset dash and the head and tail arrow ends, plus a rotation element,
 * and records whether a custGeom child exists. Getters return fixed defaults until init runs.
 * Repeated children overwrite earlier ones, so the last matching child wins.
 */
package unnamed;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class ShapeOutline extends RoundtripContainer
{
    private ShapeFill fill;
    private BorderLine line;
    private int rotation;
    private ParsedElement presetDash;
    /**
     * These defaults apply when the XML omits a value: width 9525, and arrow width and length 16.
     */
    private int borderWidth = 9525;
    private int headEndType;
    private int tailEndType;
    private int headW = 16;
    private int headLen = 16;
    private int tailW = 16;
    private int tailLen = 16;
    private boolean hasCustomGeometry = false;

    public ShapeOutline( XmlPullParser xpp )
    {
        super( xpp );
    }


    private void setBorderWidth( int borderWidth )
    {
        this.borderWidth = borderWidth;
    }


    public int getRotation()
    {
        return rotation;
    }


    public ShapeFill getFill()
    {
        return fill;
    }


    /**
     * line stays null until init finds a BorderLine child, so this getter needs that child to
     * exist.
     */
    public ShapeFill getLineFill()
    {
        return line.getFill();
    }


    public BorderLine getLine()
    {
        return line;
    }


    /**
     * Returns 0 when no preset dash child was found; otherwise DashStyleParser maps that element's
     * value.
     */
    public int getDashType()
    {
        int dash = 0;
        if (presetDash != null)
        {
            String value = presetDash.getValue();
            dash = DashStyleParser.parseDashStyle( value );
        }
        return dash;
    }


    public int getBorderWidth()
    {
        return borderWidth;
    }


    public int getHeadEndType()
    {
        return headEndType;
    }


    public int getTailEndType()
    {
        return tailEndType;
    }

    
    public int getHeadW()
    {
        return headW;
    }


    @SuppressWarnings( "unchecked" )
    @Override
    public void init()
    {
        // children may be null when the element had none; in that case only the custGeom check
        // runs.
        if( children != null )
        {
            for( XmlNode node : (List<XmlNode>)children )
            {
                if( node instanceof ShapeFill )
                {
                    fill = ( (ShapeFill)node );
                }
                if( node instanceof BorderLine )
                {
                    line = (BorderLine)node;
                    // width attribute
                    if( node.hasAttribute( "w" ) )
                    {
                        String value = node.getAttribute( "w" );
                        if( value != null )
                        {
                            // parseInt throws NumberFormatException on a non-numeric w, and that
                            // exception propagates out of init.
                            setBorderWidth( Integer.parseInt( value ) );
                        }
                    }

                    // dash and line ends
                    List<XmlNode> borderChildren = node.getChildren();
                    if( borderChildren != null )
                    {
                        for( XmlNode child : borderChildren )
                        {
                            QualifiedName childName = child.getFullName();
                            // Any ParsedElement child is taken as the preset dash before its name
                            // is checked, so it is never tested against headEnd or tailEnd.
                            if( child instanceof ParsedElement )
                            {
                                presetDash = (ParsedElement)child;
                            }
                            else if( childName.equals( DrawingElementNames.headEnd ) )
                            {
                                headEndType = ArrowUtils.parseArrowType( child.getAttribute( "type" ) );
                                if( child.hasAttribute( "w" ) )
                                {
                                    // A headEnd without w or len resets that size to 16, so a
                                    // later headEnd does not inherit an earlier one's size.
                                    headW = ArrowUtils.parseArrowWidth( child.getAttribute( "w" ) );
                                }
                                else
                                {
                                	headW = 16;
                                }
                                if( child.hasAttribute( "len" ) )
                                {
                                    headLen = ArrowUtils.parseArrowLength( child.getAttribute( "len" ));
                                }
                                else
                                {
                                	headLen = 16;
                                }                          
                            }
                            else if( childName.equals( DrawingElementNames.tailEnd ) )
                            {
                                tailEndType = ArrowUtils.parseArrowType( child.getAttribute( "type" ) );
                                // For tailEnd, a missing w or len leaves the current value in
                                // place, which is 16 unless an earlier tailEnd set it.
                                if( child.hasAttribute( "w" ) )
                                {
                                    tailW = ArrowUtils.parseArrowWidth( child.getAttribute( "w" ) );
                                }
                                if( child.hasAttribute( "len" ) )
                                {
                                    tailLen = ArrowUtils.parseArrowLength( child.getAttribute( "len" ));
                                }                        
                            }
                        }
                    }
                    // A BorderLine node skips the rotation check. A ShapeFill node still falls
                    // through to it.
                    continue;
                }
                if( node.getFullName().equals( DrawingMlTags.rot ) )
                {
                    // Read only for nodes that are not BorderLine; rev is parsed as a plain int.
                    rotation = Integer.parseInt( node.getAttribute( "rev" ) );
                }                        
            }
        }
        
        // Set on every init call, so a later init without a custGeom child resets it to false.
        hasCustomGeometry = getFirstChild( "custGeom") != null;
    }


    public int getHeadLen()
    {
        return headLen;
    }


    public int getTailW()
    {
        return tailW;
    }


    public int getTailLen()
    {
        return tailLen;
    }
    
    public boolean hasCustomGeometry()
    {
        return hasCustomGeometry ;
    }
}
