/*
 * For the name PresentationQNames.SLD_SZ, creates an ExtentElement from the parser and ignores the
 * passed type node.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class XmlPullShapeFactory extends NodeFactory {

    @Override
    public XmlNode createNode( XmlPullParser parser, XmlNode type ) {
        return new ExtentElement( parser );
    }

    @Override
    public QualifiedName getFullName() {
        return PresentationQNames.SLD_SZ;
    }

}
