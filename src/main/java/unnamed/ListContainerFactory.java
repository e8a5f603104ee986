/*
 * For the chart tag, builds a ChartBase from the parser and the parent node, parses its content
 * straight away and returns it; the owner registry is only stored.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

class ListContainerFactory extends NodeFactory
{
	final ChartElementRegistry owner;
    
    ListContainerFactory(final ChartElementRegistry owner) {
		this.owner = owner;
    }
    
    @Override
    public XmlNode createNode(final XmlPullParser p, final XmlNode parent) {
        final ChartBase obj = new ChartBase(p, parent);
        obj.parse(p);
        return obj;
    }
    
    @Override
    public QualifiedName getFullName() {
        return ChartElementRegistry.chartTag;
    }
}
