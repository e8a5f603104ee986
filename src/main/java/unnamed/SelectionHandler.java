/*
 * Handles a spreadsheet selection element by reading its activeCell reference, A1 when absent, and
 * storing the zero-based row and column in a worksheet model higher in the tree.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class SelectionHandler extends NodeFactory {
	static final QualifiedName SELECTION_FULL_NAME;

	@Override
	public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
		XmlNode sel = super.createNode(parser, parent);
		 String  cellRef = sel.getAttribute("activeCell");
		if(cellRef==null)
			cellRef = "A1";
		// The model is three levels up; with no parent or grandparent, nothing is stored. Null is
		// returned in place of the created node.
		if(parent!=null){
			parent = parent.getParent();
			if(parent!=null){
				int row = CellRefUtils.rowLabelToIndex(cellRef) -1;
				int col = CellRefUtils.columnLabelToIndex(cellRef) -1;
				((WorksheetModel)parent.getParent()).setPositionColumn((short) col);
				((WorksheetModel)parent.getParent()).setPositionRow(row);
			}
		}
		return null;
	}

	public QualifiedName getFullName() {
		return SELECTION_FULL_NAME;
	}

	static {
		SELECTION_FULL_NAME = QualifiedName.getInstance("http://schemas.openxmlformats.org/spreadsheetml/2006/main" , "selection" );
	}
}
