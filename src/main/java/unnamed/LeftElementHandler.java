package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class LeftElementHandler extends NodeFactory {
   private static final QualifiedName leftName = QualifiedName.getInstance("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "left");
   /**
    * Static, so all instances share the last value set; call setHost before createNode, or
    * LeftBorderElement receives null.
    */
   private static TableCellBorders host;

   public static void setHost(TableCellBorders borderManager) {
      host = borderManager;
   }

   public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
      return new LeftBorderElement(parser, host);
   }

   public QualifiedName getFullName() {
      return leftName;
   }
}
