/*
 * Chooses the node class by the parser's tag name: grpSp gives an XmlPullParserReader, spTree
 * gives a ParsedXmlElement, and any other name gives null.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class ShapeTreeFactory extends NamedElementHandler {
   public ShapeTreeFactory(QualifiedName name) {
      super(name);
   }

   @Override
   public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
      return (XmlNode)(parser.getName().equals("grpSp")?new XmlPullParserReader(parser):(parser.getName().equals("spTree")?new ParsedXmlElement(parser):null));
   }
}
