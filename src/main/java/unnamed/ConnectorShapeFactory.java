/*
 * Builds a ConnectorShape2 from each sp element; when the element sits directly in a two-cell
 * anchor, that anchor also gets the shape. The shape is returned whatever its parent.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

class ConnectorShapeFactory extends NodeFactory {

  final SpreadsheetDrawingParser owner;

  ConnectorShapeFactory(final SpreadsheetDrawingParser owner) {
    this.owner = owner;
  }

  @Override
  public QualifiedName getFullName() {
    return SpreadsheetDrawingParser.sp;
  }

  @Override
  public XmlNode createNode(final XmlPullParser xpp, final XmlNode parent) {
    final ConnectorShape2 sp = new ConnectorShape2();
    sp.parse(xpp);
    if (parent != null && parent instanceof TwoCellAnchor) {
      ((TwoCellAnchor) parent).setShape(sp);
    }
    return sp;
  }
}
