/*
 * Reads the chart x element's "val" attribute as a float and passes it to setX on a PlotArea or
 * AreaChartSeries parent. Under any other parent, or none, null is returned.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

class FloatValueParser extends NodeFactory {
   final ChartElementRegistry owner;

   FloatValueParser(ChartElementRegistry owner) {
      this.owner = owner;
   }

   @Override
   public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
      Object node = new XmlNode(parser);
      ((XmlNode)node).parse(parser);
      // Float.valueOf throws on a missing or non-numeric val. For example, "0.25" sets x to 0.25f.
      if(parent != null && parent instanceof PlotArea) {
         ((PlotArea)parent).setX(Float.valueOf(((XmlNode)node).getAttribute("val")).floatValue());
      } else if(parent != null && parent instanceof AreaChartSeries) {
         ((AreaChartSeries)parent).setX(Float.valueOf(((XmlNode)node).getAttribute("val")).floatValue());
      } else {
         node = null;
      }

      return (XmlNode)node;
   }

   @Override
   public QualifiedName getFullName() {
      return ChartElementRegistry.xTag;
   }
}
