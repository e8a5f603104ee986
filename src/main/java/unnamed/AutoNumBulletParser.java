package unnamed;

import org.apache.poi.xslf.usermodel.ParagraphProperties;
import org.xmlpull.v1.XmlPullParser;

/**
 * Parses the &lt;a:buAutoNum&gt; XML element, which turns on automatic numbering bullets
 * for the paragraph properties it belongs to. The type attribute selects the format of the
 * automatically numbered list and the startAt attribute its first number.
 */
public class AutoNumBulletParser extends GenericElementHandler {


    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        XmlNode xmlNode = super.createNode(parser, parent);
        // Only paragraph properties receive a bullet; under any other parent the node is returned
        // unchanged.
        if (parent instanceof ParagraphProperties) {
            ParagraphProperties paraProperties = (ParagraphProperties)parent;
            BulletFormat bullet = paraProperties.getBullet();
            // Reusing an existing bullet keeps whatever it already held; a new one is made only
            // when none exists.
            if (bullet == null) {
                bullet = new BulletFormat();
            }
            bullet.setAutoNum(true);

            //if it has startAt value
            if (xmlNode.hasAttribute("startAt")) {
                // A startAt value that is not an integer makes parseInt throw
                // NumberFormatException.
                bullet.setAutonumStartAt(Integer.parseInt(xmlNode.getAttribute("startAt")));
            }
            // if there is no type. skip
            if (xmlNode.hasAttribute("type")) {
                String type = xmlNode.getAttribute("type");

                // A type not listed here leaves the bullet's numbering type as it was.
                if ("arabicPeriod".equals(type)) {
                    bullet.setAutonumType(3);
                } else if ("arabicParenR".equals(type)) {
                    bullet.setAutonumType(2);
                } else if ("romanUcPeriod".equals(type)) {
                    bullet.setAutonumType(7);
                } else if ("alphaUcPeriod".equals(type)) {
                    bullet.setAutonumType(1);
                } else if ("alphaLcPeriod".equals(type)) {
                    bullet.setAutonumType(0);
                } else if ("alphaLcParenR".equals(type)) {
                    bullet.setAutonumType(9);
                } else if ("romanLcPeriod".equals(type)) {
                    bullet.setAutonumType(6);
                }
            }
            // Both the bullet object and the on flag are set, so numbering applies even if bullets
            // were off before.
            paraProperties.setBullet(bullet);
            paraProperties.setBullet(true);

        }
        return xmlNode;
    }

    @Override
    public QualifiedName getFullName() {
        return QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "buAutoNum");
    }

}
