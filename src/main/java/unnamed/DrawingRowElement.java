/*
 * Reads a row number from an element's text attribute and passes it to the enclosing DrawingMarker
 * when the node is initialised.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

class DrawingRowElement extends XmlNode {

  final RowHandler rowHandler;

  DrawingRowElement(RowHandler rowHandler, XmlPullParser pullParser) {
    super(pullParser);
    this.rowHandler = rowHandler;
  }

  @Override
  public void init() {
    super.init();
    // A missing or non-numeric text attribute leaves the row at 0.
    int rowNo = 0;
    try {
      rowNo = Integer.parseInt(getAttribute("text"));
    } catch (Exception ignored) {
    }
    if ((parent != null) && (parent instanceof DrawingMarker)) {
      DrawingMarker marker = (DrawingMarker) parent;
      marker.setRow(rowNo);
    }
  }

}
