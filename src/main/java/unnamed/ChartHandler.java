package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the chart a drawing anchor refers to: the "id" attribute names the chart part, which is
 * parsed into a chart and given to the anchor.
 */
class ChartHandler extends NodeFactory {
    final SpreadsheetDrawingParser owner;
    final OpcPackage partStore;

    ChartHandler(SpreadsheetDrawingParser owner, OpcPackage partStore) {
        this.owner = owner;
        this.partStore = partStore;
    }

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        XmlNode node = new XmlNode();
        node.parse(parser);
        OpcPackage part = parent instanceof TwoCellAnchor ? partStore.getPart(node.getAttribute("id")) : null;
        if (part != null) {
            try {
                InputStream in = part.openStream();
                try {
                    for (Iterator it = new ChartElementRegistry().parseList(in).iterator(); it.hasNext();) {
                        Object child = it.next();
                        if (child instanceof ChartBase) {
                            ((TwoCellAnchor) parent).setChart((ChartBase) child);
                            break;
                        }
                    }
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                // An unreadable chart part leaves the anchor without a chart.
                e.printStackTrace();
            }
        }
        return node;
    }

    @Override
    public QualifiedName getFullName() {
        return SpreadsheetDrawingParser.chart;
    }
}
