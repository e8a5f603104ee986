/*
 * Reads a surface-chart tag element fully, then keeps it only under an AreaChartSeries, whose
 * parent, cast to ChartBase, gets chart type -1. Any other or missing parent yields null.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

class AxisIdParser extends NodeFactory {
   final ChartElementRegistry owner;

   AxisIdParser(ChartElementRegistry owner) {
      this.owner = owner;
   }

   @Override
   public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
      Object node = new XmlNode(parser);
      ((XmlNode)node).parse(parser);
      if(parent == null || !(parent instanceof AreaChartSeries)) {
         node = null;
      } else {
         ((ChartBase)parent.getParent()).setChartType(-1);
      }

      return (XmlNode)node;
   }

   @Override
   public QualifiedName getFullName() {
      return ChartElementRegistry.surfaceChartTag;
   }
}
