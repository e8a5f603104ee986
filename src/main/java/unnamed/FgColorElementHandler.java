package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class FgColorElementHandler extends ElementFactory
{
   private final static QualifiedName fgColorName = QualifiedName.getInstance(
         "http://schemas.openxmlformats.org/spreadsheetml/2006/main",
         "fgColor" );

   @Override
   public XmlNode createNode( XmlPullParser parser, XmlNode parent )
   {
      // The parent must be a PatternFill or the cast throws. The color is handed to it and no node
      // is returned.
      XmlNode elem = super.createNode( parser, parent );
      ColorValue cv = new ColorValue( elem );
      ((PatternFill)parent).setFgColor( cv );

      return null;
   }

   @Override
   public QualifiedName getFullName()
   {
      return fgColorName;
   }
}
