package unnamed;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Hashtable;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Builds this element's markup in outerXml in two steps. parse writes the start tag with its
 * attributes and new namespace declarations but leaves it open; init then closes it.
 */
public class XmlElement extends StyledText {
  private static final long serialVersionUID = -8360380774483385230L;
  private StringBuilder outerXml;
  private String tagName;

  public XmlElement() {
  }

  public XmlElement(PropertyModifier sprm) {
    this.sprm = sprm;
  }

  public XmlElement(XmlPullParser parser) {
    parse(parser);
  }

  /**
   * "&" is replaced first so the "&" inside the entities added afterwards is not escaped again:
   * "<" becomes "&lt;", not "&amp;lt;".
   */
  private String escapeText(String text) {
    return text.replaceAll("&", "&amp;").replaceAll(">", "&gt;").replaceAll("<", "&lt;");
  }

  private String escapeAttribute(String text) {
    return escapeText(text).replaceAll("\"", "&quot;");
  }

  @Override
  public String getText() {
    // Returns "" only when the element had no attributes. It returns null when there are
    // attributes but none named "text".
    return attributes != null ? (String) attributes.get("text") : "";
  }

  public String getOuterXml() {
    // Valid only after parse or readExternal has set outerXml.
    return outerXml.toString();
  }

  @Override
  public void init() {
    // Must run after parse, because it appends the end of the still-open start tag. Only kept
    // children (XmlElements, whose markup is already complete) join the markup; a model built
    // without a start tag has no markup to finish.
    if (outerXml == null) {
      return;
    }
    if (children == null || children.size() == 0) {
      if (this.text != null) {
        outerXml.append(">").append(escapeText(this.text)).append("</").append(this.tagName)
            .append(">");
      } else {
        outerXml.append("/>");
      }
    } else {
      outerXml.append(">");
      for (XmlNode n : (List<XmlNode>) children) {
        if (n instanceof XmlElement) {
          outerXml.append(((XmlElement) n).getOuterXml());
        }
      }
      outerXml.append("</").append(this.tagName).append(">");
    }
  }

  @Override
  public void parse(XmlPullParser parser) {
    this.m_FullName = QualifiedName.getInstance(parser.getNamespace(), parser.getName());

    try {
      // An existing builder is reused, so a second parse appends a second tag.
      if (outerXml == null)
        outerXml = new StringBuilder();

      this.tagName = parser.getName();
      outerXml.append("<");
      String starkPrefix = parser.getPrefix();
      if (starkPrefix != null && starkPrefix.length() > 0) {
        outerXml.append(starkPrefix).append(":");
        // The prefix is kept in tagName so the closing tag written by init matches the opening
        // one.
        this.tagName = starkPrefix + ":" + this.tagName;
      }
      outerXml.append(parser.getName());

      // print attributes
      int nAttrs = parser.getAttributeCount();
      if (nAttrs != 0) {
        this.attributes = new Hashtable<String, String>();

        for (int i = 0; i < nAttrs; i++) {
          // insert a space for the attribute string
          outerXml.append(" ");
          String prefixStr = parser.getAttributePrefix(i);
          if (prefixStr != null && prefixStr.length() > 0) {
            outerXml.append(parser.getAttributePrefix(i)).append(":");
          }

          String name = parser.getAttributeName(i);
          String value = parser.getAttributeValue(i);

          outerXml.append(name);
          outerXml.append("=\"").append(escapeAttribute(value)).append("\"");
          // Stored under the local name and unescaped value. Attributes with the same local name
          // but different prefixes overwrite each other, and the last one wins.
          attributes.put(name, value);
        }
      }

      // print the newly declared namespace
      int namespaceStart = parser.getNamespaceCount(parser.getDepth() - 1);
      int namespaceEnd = parser.getNamespaceCount(parser.getDepth());

      for (int i = namespaceStart; i < namespaceEnd; i++) {
        outerXml.append(" ");

        String prefix = parser.getNamespacePrefix(i);
        String ns = parser.getNamespaceUri(i);

        outerXml.append("xmlns");
        if (prefix != null && prefix.length() > 0) {
          outerXml.append(":").append(prefix);
        }
        outerXml.append("=\"").append(ns).append("\"");
      }
    } catch (XmlPullParserException e) {
      // The error is only printed, and outerXml may be left holding a partial start tag.
      e.printStackTrace();
    }
  }

  @Override
  public void readExternal(ObjectInput in)
    throws IOException {
    // Must equal serialVersionUID and the first long that writeExternal writes.
    final long uid = -8360380774483385230L;
    ObjectStreamUtil.checkVersion(uid, this, in);

    // Bit 0x1 means outerXml follows and bit 0x2 means tagName follows, in that order. A field
    // whose bit is clear keeps its current value.
    int header = in.readInt();
    if (header != 0) {
      if ((header & 0x1) != 0)
        outerXml = (StringBuilder) ObjectStreamUtil.readObject(in);
      if ((header & 0x2) != 0)
        tagName = in.readUTF();
    }
    super.readExternal(in);
  }

  @Override
  public void setAttribute(String key, String value) {
    if ("text".equals(key)) {
      // Only the "text" key is kept: in the text field that init writes, and in the attributes
      // table that getText and getAttribute read. Other keys are ignored.
      this.text = value;
      if (attributes == null) {
        attributes = new Hashtable<String, String>();
      }
      attributes.put(key, value);
    }
  }

  @Override
  public void writeExternal(ObjectOutput out)
    throws IOException {
    int header = 0x0;
    if (outerXml != null)
      header |= 0x1;
    if (tagName != null)
      header |= 0x2;
    // The order is version, header, flagged fields, then superclass data. readExternal reads them
    // back in exactly this order.
    out.writeLong(-8360380774483385230L);
    out.writeInt(header);
    if (header != 0) {
      if ((header & 0x1) != 0)
        out.writeObject(outerXml);
      if ((header & 0x2) != 0)
        out.writeUTF(tagName);
    }
    super.writeExternal(out);
  }
}
