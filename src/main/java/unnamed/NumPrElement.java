package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class NumPrElement extends ElementFactory
{
    protected transient WordDocumentModel context;

    public NumPrElement(WordDocumentModel context)
    {
        super();
        this.context = context;
    }

    @Override
    public XmlNode createNode(XmlPullParser parser,XmlNode parent)
    {
        // Every numPr element is built as a ListProperties that shares this factory's document context.
        return new ListProperties(parser, context);
    }

    @Override
    public QualifiedName getFullName()
    {
        return QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "numPr");
    }

}
