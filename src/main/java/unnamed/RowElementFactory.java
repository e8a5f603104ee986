package unnamed;

import com.qo.logger.Log;

import org.xmlpull.v1.XmlPullParser;

/**
 * Generates {@link WorksheetRow}s
 */
public class RowElementFactory extends NodeFactory {

	private PropertyBag sheet;

	/**
	 * The constructor.
	 * 
	 * @param sheet
	 *            The sheet passed to the created rows.
	 */
	public RowElementFactory(PropertyBag sheet) {
		this.sheet = sheet;
	}

	/**
	 * Creates a new {@link WorksheetRow} object.
	 * 
	 * @param parser
	 *            The parser of element.
	 * @param parent
	 *            The parent of the row.
	 * @return The newly created sheet row.
	 */
	@Override
	public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
		WorksheetRow newRow;
		// Rows are built only under a WorksheetModel parent. Otherwise null is returned after
		// logging, so callers must handle a null node.
		if (parent instanceof WorksheetModel) {
			// Every row gets the same sheet bag that was passed to the factory.
			newRow = new WorksheetRow(parser, sheet);
		} else {
			newRow = null;
			Log.error("Parent object must be instance of XPOISheet!");
		}
		return newRow;
	}

	/**
	 * Gets the name handled by this class.
	 * 
	 * @return a {@link QualifiedName} object associated with a row element.
	 */
	@Override
	public QualifiedName getFullName() {
		return ROW_NAME;
	}

	/** The name handled by this class. */
	private static final QualifiedName ROW_NAME = QualifiedName.getInstance("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "row");

}
