package unnamed;

import org.xmlpull.v1.XmlPullParser;

class ValueHandler extends NodeFactory {
	final ChartElementRegistry owner;

	ValueHandler(final ChartElementRegistry o) {
		owner = o;
	}

	@Override
	public XmlNode createNode(final XmlPullParser node, final XmlNode parent) {
		XmlNode result = new XmlNode(node);
		result.parse(node);
		// Only a value under a marker element is kept: its val attribute becomes the marker of the
		// enclosing series. Anywhere else it returns null. The grandparent must be a XlsxChartSeries.
		if (parent != null && ChartElementRegistry.markerTag.equals(parent.getFullName())) {
			((XlsxChartSeries) parent.getParent()).setMarker(result
					.getAttribute("val"));
		} else {
			return null;
		}
		return result;
	}

	@Override
	public QualifiedName getFullName() {
		return ChartElementRegistry.symbolTag;
	}

}
