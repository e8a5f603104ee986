package unnamed;

import org.xmlpull.v1.XmlPullParser;

class NestedElementHandler extends ElementFactory
{
   final SpreadsheetDrawingParser parentElement;

   NestedElementHandler( SpreadsheetDrawingParser parentElement )
   {
      this.parentElement = parentElement;
   }

   @Override
   public XmlElement createNode( XmlPullParser path, XmlElement attributes )
   {
      // Each text element becomes a TextElement2 tied to this handler and is parsed immediately.
      XmlElement element = new TextElement2( this, path );
      element.parse( path );
      return element;
   }

   @Override
   public QualifiedName getFullName()
   {
      return SpreadsheetDrawingParser.text;
   }
}
