/*
 * Builds an XmlNode for a blip element. When the node has a parent, it loads the package part
 * named by its embed attribute and hands the bytes to the parent if the parent accepts blip data.
 * getFullName returns the element name this factory handles.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;

class EmbeddedBlipHandler extends NodeFactory {

	final OpcPackage partStore;
	final SpreadsheetDrawingParser owner;

	EmbeddedBlipHandler(SpreadsheetDrawingParser owner, OpcPackage partStore) {
		this.owner = owner;
		this.partStore = partStore;
	}

	@Override
	public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
		XmlNode result = new XmlNode();
		result.parse(parser);

		if (parent != null) {
			String id = result.getAttribute("embed");
			BufferedInputStream inputStream = null;
			try {
				OpcPackage part = partStore.getPart(id);

				// The bytes are read even when the parent cannot take them.
				inputStream = new BufferedInputStream(part.openStream(), 8 * 1024);

				byte[] data = IoUtils.readAllBytes(inputStream);

				if (parent instanceof BlipDataConsumer) {
					((BlipDataConsumer) parent).setData(data);
				}
			} catch (IOException e) {
				// Read failures are printed, and the parsed node is still returned.
				e.printStackTrace();
			} finally {
				try {
					if (inputStream != null) {
						inputStream.close();
					}
				} catch (IOException e) {
				}
			}

		}

		return result;
	}

	@Override
	public QualifiedName getFullName() {
		return SpreadsheetDrawingParser.blip;
	}

}
