/*
 * Handles the DrawingML buChar element: after the generic node is built, a ParagraphProperties
 * parent gets its existing or a new BulletFormat, the char attribute is copied into it when
 * present, and bullets are switched on; under any other parent the node is returned unchanged.
 */
package unnamed;

import org.apache.poi.xslf.usermodel.ParagraphProperties;
import org.xmlpull.v1.XmlPullParser;

public class BulletCharHandler extends GenericElementHandler
{

    @Override
    public QualifiedName getFullName()
    {
        return QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "buChar");
    }

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent)
    {
        BulletFormat format;

        XmlNode node = super.createNode(parser, parent);

        if (parent instanceof ParagraphProperties)
        {
            ParagraphProperties buFont = (ParagraphProperties)parent;

            format = buFont.getBullet();

            if (format == null)
            {
                format = new BulletFormat();
            }

            if (node.hasAttribute("char"))
            {
                format.setBulletChar(node.getAttribute("char"));
            }

            buFont.setBullet(format);
            buFont.setBullet(true);
        }

        return node;
    }
}
