package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * Text runs: a run (r) or field (fld) holds its text; a line break (br) is a run of "\n".
 */
public class RelationHandler extends NamedElementHandler {
    public RelationHandler(QualifiedName name) {
        super(name);
    }

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        if (parser.getName().equals("br")) {
            return new LineBreakRun(parser);
        }
        return new DrawingTextRun(parser);
    }
}
