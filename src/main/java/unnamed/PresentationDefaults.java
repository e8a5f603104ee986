/*
 * Lazily creates one registry of the node handlers used to parse presentation XML. The constructor
 * registers generic element and attribute handlers, named handlers for the presentation-level
 * default and text style elements, a run-properties parser, a shape factory, and a factory for
 * slide id entries. getInstance builds the registry on its first call and returns that same object
 * on every later call.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class PresentationDefaults
    extends ShapeRegistry
{
    private static PresentationDefaults instance;


    private PresentationDefaults()
    {
        super( false );
        register( new DefaultElementHandler() );
        // Each named handler is keyed by the PresentationML namespace plus a local element name.
        register( new NamedElementHandler(
            QualifiedName.getInstance( "http://schemas.openxmlformats.org/presentationml/2006/main", "defaultTextStyle" ) ) );
        register( new AttributeHandler() );
        // presentation-level text style elements
        register( new NamedElementHandler(
            QualifiedName.getInstance( "http://schemas.openxmlformats.org/presentationml/2006/main", "txStyles" ) ) );
        register( new NamedElementHandler(
            QualifiedName.getInstance( "http://schemas.openxmlformats.org/presentationml/2006/main", "titleStyle" ) ) );
        register( new NamedElementHandler(
            QualifiedName.getInstance( "http://schemas.openxmlformats.org/presentationml/2006/main", "bodyStyle" ) ) );
        register( new NamedElementHandler(
            QualifiedName.getInstance( "http://schemas.openxmlformats.org/presentationml/2006/main", "otherStyle" ) ) );
        register( new DefaultRunPropsParser() );
        register( new XmlPullShapeFactory() );
        // each slide id (sldIdLst/sldId) keeps the relationship id of its slide part
        NodeFactory slideId = new NodeFactory()
        {
            public XmlNode createNode( XmlPullParser parser, XmlNode parent )
            {
                return new RelationshipElement( parser );
            }
        };
        slideId.setFullName( PresentationQNames.SLD_ID );
        register( slideId );
    }


    public static PresentationDefaults getInstance()
    {
        if ( instance == null )
        {
            instance = new PresentationDefaults();
        }
        return instance;
    }
}
