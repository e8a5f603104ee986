/*
 * Serializes a tree of XML nodes to a stream behind a UTF-8 XML declaration. Each element's prefix
 * is looked up from its namespace URI in a static table. Each element writes its attributes
 * (except the pseudo-attribute text, which becomes content) and any namespace declarations its
 * node carries. It then writes its text, its children recursively, or a self-closing tag.
 * Roundtrip containers supply their roundtrip list in place of their children. writeContext opens
 * the output from the loader's source and closes it, while writeDocument and marshall leave
 * closing to the caller.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class XmlDocumentWriter extends NamespaceDeclarationWriter {
    private static Map PREFIXES = new HashMap();

    private static List getElements(XmlNode parent) {
        return parent instanceof RoundtripContainer ? ((RoundtripContainer) parent).getRoundtrips() : parent.getChildren();
    }

    private void writeElement(XmlNode node, OutputStream output) throws IOException {
        // Only the URIs in the static table have prefixes. For any other URI the lookup returns
        // null and the concatenation writes the text null.
        String prefix = (String) PREFIXES.get(node.getFullName().getNamespaceUri());
        String localName = node.getFullName().getLocalName();
        output.write(("<" + prefix + ":" + localName).getBytes());
        Map attributes = node.getAttributes();
        if (attributes != null) {
            for (String name : (Set<String>) attributes.keySet()) {
                if (!name.equals("text")) {
                    // Attribute values are escaped, while attribute names are written as stored.
                    output.write((" " + name + "=\"" + escape((String) attributes.get(name)) + "\"").getBytes());
                }
            }
        }

        // Only namespace and roundtrip nodes carry namespace declarations; for any other node this
        // is null and nothing is written.
        HashMap namespaces = getNamespaces(node);
        if (namespaces != null) {
            for (String prefixKey : (Set<String>) namespaces.keySet()) {
                output.write((" xmlns:" + prefixKey + "=\"" + (String) namespaces.get(prefixKey) + "\"").getBytes());
            }
        }

        List children = getElements(node);
        String text = node.getAttribute("text");
        // Text takes precedence: when it is present, children are not written, unless the text is
        // only whitespace. With neither text nor children, the element is self-closed.
        if (text != null && (children == null || children.isEmpty() || text.trim().length() > 0)) {
            output.write((">" + escape(text) + "</" + prefix + ":" + localName + ">").getBytes());
        } else if (children != null && !children.isEmpty()) {
            output.write(">".getBytes());
            for (XmlNode child : (List<XmlNode>) children) {
                this.writeElement(child, output);
            }
            output.write(("</" + prefix + ":" + localName + ">").getBytes());
        } else {
            output.write("/>".getBytes());
        }
    }

    private static String escape(String value) {
        // & must be replaced first so the entities added by the later replacements are not escaped
        // again. For example, a<"b" becomes a&lt;&quot;b&quot;.
        return value.replaceAll("&", "&amp;")
                .replaceAll(">", "&gt;")
                .replaceAll("<", "&lt;")
                .replaceAll("\"", "&quot;");
    }

    private static HashMap getNamespaces(XmlNode node) {
        return node instanceof NamespaceRoundtripElement ? ((NamespaceRoundtripElement) node).getNamespaces() : (node instanceof RoundtripObject ? ((RoundtripObject) node).getNamespaces() : null);
    }

    /**
     * The declaration precedes the root, and the cast requires the document to also be an XmlNode.
     */
    public void writeDocument(RoundtripObject doc, OutputStream output) throws IOException {
        String header = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>";
        output.write(header.getBytes());
        writeElement((XmlNode) doc, output);
    }

    public void writeContext(SheetPartLoader context) throws IOException {
        OutputStream output = context.getSource().openOutputStream();
        // Closing in finally releases the stream even when writing fails.
        try {
            writeDocument((RoundtripObject) context.getContent(), output);
        } finally {
            output.close();
        }
    }

    @Override
    public void marshall(Object object, OutputStream output) throws IOException {
        writeDocument((RoundtripObject) object, output);
    }

    static {
        // Keys are namespace URIs and values are prefixes. The table is filled once at class load
        // and is not changed afterwards.
        PREFIXES.put("http://schemas.openxmlformats.org/drawingml/2006/main", "a");
        PREFIXES.put("http://schemas.openxmlformats.org/drawingml/2006/chart", "c");
        PREFIXES.put("http://schemas.openxmlformats.org/drawingml/2006/diagram", "dgm");
        PREFIXES.put("http://schemas.openxmlformats.org/presentationml/2006/main", "p");
        PREFIXES.put("http://schemas.microsoft.com/office/powerpoint/2010/main", "p14");
        PREFIXES.put("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "r");
    }
}
