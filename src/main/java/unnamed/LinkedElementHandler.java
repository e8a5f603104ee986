package unnamed;

import org.xmlpull.v1.XmlPullParser;

class LinkedElementHandler extends ElementFactory {
    final SpreadsheetDrawingParser owner;

    LinkedElementHandler(SpreadsheetDrawingParser drawingreader) {
        owner = drawingreader;
    }

    @Override
    public XmlNode createNode(XmlPullParser xmlpullparser, XmlNode xmlelement) {
        BlipElement xmlelement1 = null;
        BlipElement cursor = new BlipElement(xmlpullparser, xmlelement);
        // The blip is always parsed, but it is returned and attached only when the parent is a
        // SpreadsheetPicture; otherwise null is returned.
        cursor.parse(xmlpullparser);
        if(xmlelement != null && (xmlelement instanceof SpreadsheetPicture)) {
        	xmlelement1 = cursor;
        	((SpreadsheetPicture)xmlelement).setBlip(xmlelement1);
        }
        return xmlelement1;
    }

    @Override
    public QualifiedName getFullName() {
        return SpreadsheetDrawingParser.BLIP;
    }
}
