/*
 * Builds and parses a LineFormatElement for the chart ln tag. When the element sits inside a
 * ShadingBackground, the line is handed to the owner of that shape-properties element. Under any
 * other parent the node is returned with nothing attached.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

class ChartSeriesParser extends NodeFactory {
   final ChartElementRegistry owner;

   ChartSeriesParser(ChartElementRegistry owner) {
      this.owner = owner;
   }

   @Override
   public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
      Object node = new LineFormatElement(parser);
      ((XmlNode)node).parse(parser);
      // The line goes to the ShadingBackground's own parent: series, plot area or XlsxChartSeries.
      // Failing those, it goes to that parent's "chart" child, unless the parent has an excluded
      // tag.
      if(parent != null && parent instanceof ShadingBackground) {
         if(parent.getParent() instanceof AreaChartSeries) {
            ((AreaChartSeries)parent.getParent()).setLine((LineFormatElement)node);
         } else if(parent.getParent() instanceof PlotArea) {
            ((PlotArea)parent.getParent()).setLine((LineFormatElement)node);
         } else if(parent.getParent() instanceof XlsxChartSeries) {
            ((XlsxChartSeries)parent.getParent()).setLineFormat((LineFormatElement)node);
         } else if(!ChartElementRegistry.excludedParentTag.equals(parent.getParent().getFullName()) && !ChartElementRegistry.excludedLineParentTag.equals(parent.getParent().getFullName())) {
            // The fallback attaches only when the "chart" child exists and is a ChartBase.
            // Otherwise the line stays unattached, as it does for the two excluded tags checked
            // just above.
            if(parent.getParent().getFirstChild("chart") != null && parent.getParent().getFirstChild("chart") instanceof ChartBase) {
               ((ChartBase)parent.getParent().getFirstChild("chart")).setLine((LineFormatElement)node);
            }
         }
      }

      // The node is returned even when no owner took it.
      return (XmlNode)node;
   }

   @Override
   public QualifiedName getFullName() {
      return ChartElementRegistry.lnTag;
   }
}
