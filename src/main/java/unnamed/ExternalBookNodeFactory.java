/*
 * Handles externalBook elements of a spreadsheet external link part. createNode builds the node,
 * looks up the part named by partName, resolves the node's id attribute to a target in that part,
 * and records the target with the workbook under the sheet index. createNode returns null, so no
 * node goes back to the caller.
 */
package unnamed;


import org.xmlpull.v1.XmlPullParser;

public class ExternalBookNodeFactory extends NodeFactory
{
    private String partName;
    private SpreadsheetDocument workbook;
    private int sheetIndex;

    private static final String ns = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
    private static final QualifiedName EXTERNAL_BOOK_NAME = QualifiedName.getInstance(ns, "externalBook");

    public ExternalBookNodeFactory(SpreadsheetDocument workbook, String partName, int sheetIndex)
    {
        this.workbook = workbook;
        this.partName = partName;
        this.sheetIndex = sheetIndex;
    }

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent)
    {
        // The external link part (partName, a relationship id of the workbook) relates the
        // externalBook's id to the referenced file.
        OpcPackage externalPackage = workbook.getSettings().getPart(partName);
        XmlNode xmlNode = super.createNode(parser, parent);
        String id = xmlNode.getAttribute("id");
        // When the element has no id attribute, nothing is recorded.
        if (id != null)
        {
            String sourcePart = externalPackage.getPartTarget(id);
            workbook.putSheetName(sheetIndex, sourcePart, partName);
        }
        return null;
    }

    @Override
	public QualifiedName getFullName()
	{
		return EXTERNAL_BOOK_NAME;
	}
}
