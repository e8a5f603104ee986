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
   public XmlNode createNode( XmlPullParser path, XmlNode attributes )
   {
      // Each text element becomes a ConnectorTextElement tied to this handler and is parsed immediately.
      XmlNode element = new ConnectorTextElement( this, path );
      element.parse( path );
      return element;
   }

   @Override
   public QualifiedName getFullName()
   {
      return SpreadsheetDrawingParser.text;
   }
}
