package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class NumPrElement extends ElementFactory
{
    protected transient Document2 context;

    public NumPrElement(Document2 context)
    {
        super();
        this.context = context;
    }

    @Override
    public XmlElement createNode(XmlPullParser parser,XmlElement parent)
    {
        // Every numPr element is built as a ListStyle that shares this factory's document context.
        return new ListStyle(parser, context);
    }

    @Override
    public QualifiedName getFullName()
    {
        return QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "numPr");
    }

}
