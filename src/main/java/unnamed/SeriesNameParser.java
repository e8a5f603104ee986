/*
 * Reads a grouping element whose parent sits inside an AreaChartSeries and passes its "val" to
 * setGrouping on that series' parent, cast to ChartBase. Elsewhere the element is still read, but
 * null is returned.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

class SeriesNameParser extends NodeFactory {
   final ChartElementRegistry owner;

   SeriesNameParser(ChartElementRegistry owner) {
      this.owner = owner;
   }

   @Override
   public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
      Object node = new XmlNode(parser);
      ((XmlNode)node).parse(parser);
      if(parent == null || !(parent.getParent() instanceof AreaChartSeries)) {
         node = null;
      } else {
         ((ChartBase)parent.getParent().getParent()).setGrouping(((XmlNode)node).getAttribute("val"));
      }

      return (XmlNode)node;
   }

   @Override
   public QualifiedName getFullName() {
      return ChartElementRegistry.groupingTag;
   }
}
