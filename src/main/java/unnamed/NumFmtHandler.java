/*
 * Handles spreadsheet numFmt elements. The base factory builds the node, and under a numFmts
 * parent with both formatCode and numFmtId present, the code is registered with NumberFormats.
 * Nothing is returned.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class NumFmtHandler extends NodeFactory
{
  private static final QualifiedName numFmtName = QualifiedName.getInstance("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "numFmt");

  @Override
  public QualifiedName getFullName()
  {
    return numFmtName;
  }

  @Override
  public XmlNode createNode(XmlPullParser parser, XmlNode parent)
  {
    XmlNode node = super.createNode(parser, parent);
    // Only the parent's local name is checked. A numFmt anywhere else is built and dropped.
    if ((parent != null) && (parent.getFullName() != null) && (parent.getFullName().getLocalName().equals("numFmts")))
    {
      String formatCode = node.getAttribute("formatCode");
      String formatId = node.getAttribute("numFmtId");
      if ((formatCode != null) && (formatId != null))
      {
        // An unparsable id falls back to 0
        int id = 0;
        try
        {
          id = Integer.parseInt(formatId);
        }
        catch (Exception e)
        {
        }
        NumberFormats.register(id, formatCode);
      }
    }
    return null;
  }
}
