/*
 * Creates and parses an XlsxChartSeries for the series tag. When the parent's grandparent is a
 * ChartBase, the series is numbered and appended to that ChartBase's items.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

class OrderedItemFactory extends NodeFactory
{
	final ChartElementRegistry owner;
    
    OrderedItemFactory(final ChartElementRegistry owner) {
		this.owner = owner;
    }
    
    @Override
    public XmlNode createNode(final XmlPullParser p, final XmlNode parent) {
        final XlsxChartSeries element = new XlsxChartSeries(p);
        element.parse(p);
        if (parent != null && parent.getParent() != null && parent.getParent().getParent() != null && parent.getParent().getParent() instanceof ChartBase) {
            // The index is one-based and is set before the add: if the ChartBase already holds two
            // items, the new series gets index 3.
            element.setIndex(((ChartBase)parent.getParent().getParent()).getItems().size() + 1);
            ((ChartBase)parent.getParent().getParent()).getItems().add(element);
        }
        return element;
    }
    
    @Override
    public QualifiedName getFullName() {
        return ChartElementRegistry.serTag;
    }
}
