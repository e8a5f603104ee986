/*
 * Turns an XML stream into a tree of XmlNode objects by looking up a NodeFactory for each start
 * tag by its namespace-qualified name. parseInto creates a pull parser from one shared
 * namespace-aware factory and calls parseChildren, which recurses once per node a factory returns.
 * Handlers must be registered before parsing; for each name the first one registered is kept.
 */
package unnamed;

import com.qo.logger.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlDocumentReader {
    protected Hashtable handlers = new Hashtable();
    private static XmlPullParserFactory parserFactory;

    static {
        try {
            parserFactory = XmlPullParserFactory.newInstance();
            parserFactory.setNamespaceAware( true );
        } catch ( Exception e ) {
            // Failure here surfaces as an ExceptionInInitializerError when the class is first
            // initialised.
            throw new RuntimeException( "Some error in XmlPullParserFactory static initialization!" );
        }
    }

    protected int parseChildren( XmlNode aParent, XmlPullParser parser )
            throws IOException, XmlPullParserException {
        QualifiedName parentName = aParent.getFullName();

        int type = 0;
        while ( type != XmlPullParser.END_DOCUMENT ) {
            type = parser.next();
            if ( type == XmlPullParser.START_TAG ) {
                // With no factory the element gets no node, but its nested start tags are still
                // read by this loop and attached to the same parent.
                NodeFactory nodeFactory = findHandler( parser, aParent );
                if ( nodeFactory != null ) {
                    XmlNode aChild = nodeFactory.createNode( parser, aParent );
                    aParent.addChild( aChild );
                    if ( aChild != null ) {
                        // The child level returns the event that ended it; END_DOCUMENT from there
                        // also ends this loop. initNode runs only after the child's subtree is
                        // read.
                        type = parseChildren( aChild, parser );
                        nodeFactory.initNode( parser, aParent, aChild );
                    }
                }
            } else if ( type == XmlPullParser.END_TAG &&
                        QualifiedName.getInstance( parser.getNamespace(), parser.getName() ).equals( parentName ) ) {
                // Any end tag whose qualified name equals the parent's ends this level, even one
                // closing a nested element with the same name.
                break;
            } else if ( type == XmlPullParser.TEXT ) {
                // Each text event overwrites the attribute, so only the last text seen at this
                // level remains.
                aParent.setAttribute( "text", parser.getText() );
            }
        }

        return type;
    }


    /**
     * Parse xml node into node and its children
     *
     * @param is The stream to parse
     * @return a list with children of the document node
     */
    public List parseList( InputStream is ) {
        return parseInto( is, new XmlNode() ).getChildren();
    }

    public XmlNode parseInto( InputStream is, XmlNode ownerNode ) {
        try {
            XmlPullParser parser = parserFactory.newPullParser();
            // Input is always decoded as UTF-8.
            parser.setInput( is, "UTF-8" );
            parseChildren( ownerNode, parser );
        } catch ( XmlPullParserException e ) {
            Log.error( e );
            throw new WrappedRuntimeException( "Can't parse xml stream", e );
        } catch ( IOException e ) {
            throw new WrappedRuntimeException( "Can't save stream, sdcard might be full", e );
        }
        return ownerNode;
    }

    protected NodeFactory findHandler( XmlPullParser parser, XmlNode aParent ) {
        return ( NodeFactory ) handlers.get( QualifiedName.getInstance( parser.getNamespace(), parser.getName() ) );
    }

    public void registerHandler( QualifiedName qName, NodeFactory nodeFactory ) {
        // A name already present keeps its first factory; later registrations for it are ignored.
        if ( !handlers.containsKey( qName ) ) {
            handlers.put( qName, nodeFactory );
        }
    }

    public void registerHandlerByName( NodeFactory nodeFactory ) {
        if ( !handlers.containsKey( nodeFactory.getFullName() ) ) {
            handlers.put( nodeFactory.getFullName(), nodeFactory );
        }
    }

}
