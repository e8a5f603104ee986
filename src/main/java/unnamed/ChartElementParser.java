/*
 * Builds and parses a ShadingBackground for the chart spPr tag. It attaches the node as shape
 * properties to the first match in a fixed chain: a PlotArea parent, an AreaChartSeries parent, or
 * the ChartBase found as the parent's "chart" child.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

class ChartElementParser extends NodeFactory {
   final ChartElementRegistry owner;

   ChartElementParser(ChartElementRegistry owner) {
      this.owner = owner;
   }

   @Override
   public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
      Object node = new ShadingBackground(parser);
      ((XmlNode)node).parse(parser);
      if(parent != null && parent instanceof PlotArea) {
         ((PlotArea)parent).setSpPr((ShadingBackground)node);
      } else if(parent != null && parent instanceof AreaChartSeries) {
         ((AreaChartSeries)parent).setSpPr((ShadingBackground)node);
      } else if(parent != null && parent.getFirstChild("chart") != null) {
         ((ChartBase)parent.getFirstChild("chart")).setSpPr((ShadingBackground)node);
      } else if(parent != null && ChartElementRegistry.excludedParentTag.equals(parent.getFullName())) {
         // This check runs only when no earlier branch matched. A parent with the excluded tag
         // that also matches one of the earlier branches still receives the properties.
         return null;
      }

      // This runs after the chain, so a XlsxChartSeries parent also gets the shape properties. Other
      // parents keep the node unattached.
      if(parent != null && parent instanceof XlsxChartSeries) {
         ((XlsxChartSeries)parent).setSpPr((ShadingBackground)node);
      }

      return (XmlNode)node;
   }

   @Override
   public QualifiedName getFullName() {
      return ChartElementRegistry.spPrTag;
   }
}
