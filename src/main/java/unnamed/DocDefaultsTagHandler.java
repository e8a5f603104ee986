/*
 * Creates a DefaultFontStyle node for each docDefaults element in the WordprocessingML main
 * namespace, passing it the parser and the StyleSheetRegistry given to the constructor.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class DocDefaultsTagHandler extends HandlerBase
{

    public DocDefaultsTagHandler(StyleSheetRegistry aStyleSheetManager)
    {
        super(aStyleSheetManager);
    }

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent)
    {
        return (new DefaultFontStyle(parser, styleSheetRegistry));
    }

    @Override
    public QualifiedName getFullName()
    {
        return (QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "docDefaults"));
    }

}
