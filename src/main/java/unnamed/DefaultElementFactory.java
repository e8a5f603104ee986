package unnamed;

import org.xmlpull.v1.XmlPullParser;

class DefaultElementFactory extends NodeFactory
{
    final ChartElementRegistry owner;
    
    DefaultElementFactory(final ChartElementRegistry owner) {
		this.owner = owner;
    }
    
    @Override
    public XmlNode createNode(final XmlPullParser p, final XmlNode parent) {
        XmlNode e = new XmlNode(p);
        e.parse(p);
        // The element is parsed either way but kept only under a XlsxChartSeries, which gets flag 1;
        // elsewhere null is returned.
        if (parent instanceof XlsxChartSeries) {
            ((XlsxChartSeries)parent).setParseFlag((byte)1);
        }
        else e = null;
        return e;
    }
    
    @Override
    public QualifiedName getFullName() {
        return ChartElementRegistry.catTag;
    }
}
