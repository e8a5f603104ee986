/*
 * Node factory that builds a ContentTypeOverride straight from the parser for the "Override"
 * element of the package content-types namespace returned by getFullName; the parent node is not
 * used.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class ContentTypeOverrideFactory extends NodeFactory {
    public ContentTypeOverrideFactory() {
    }

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        return new ContentTypeOverride(parser);
    }

    @Override
    public QualifiedName getFullName() {
        return QualifiedName
                .getInstance(
                        "http://schemas.openxmlformats.org/package/2006/content-types",
                        "Override");
    }
}
