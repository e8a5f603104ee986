/*
 * Turns each parsed column element into a column range that is added to the worksheet model given
 * through setWorkbook. setWorkbook must be called before parsing, or requireNonNull throws.
 * Because createNode returns null, the element is not kept as a node.
 */
package unnamed;

import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;

public class ColumnWidthElement extends ElementFactory {
   private static final QualifiedName COL_TAG = QualifiedName.getInstance("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "col");
   private WorksheetModel columnTable;

   @Override
   public XmlNode createNode(XmlPullParser xpp, XmlNode parent) {
      XmlNode node = super.createNode(xpp, parent);
      int firstColumnWidthIndex = Integer.parseInt(node.getAttribute("min"));
      int lastColumnWidthIndex = Integer.parseInt(node.getAttribute("max"));
      // The width is scaled by 256 and truncated, so a width of 8.43 gives (int) 2158.08 = 2158.
      int columnWidth = (int) (256.0F * Float.parseFloat(node.getAttribute("width")));
      // The 1-based min and max become 0-based indexes, so min=1, max=3 gives 0 and 2.
      ColumnRange colWidth = new ColumnRange(Objects.requireNonNull(this.columnTable), firstColumnWidthIndex - 1, lastColumnWidthIndex - 1, columnWidth);
      String index = node.getAttribute("style");
      if (index != null) {
         colWidth.setStyleID(Integer.parseInt(index));
      }

      this.columnTable.addColumnRange(colWidth);
      return null;
   }

   public void setWorkbook(WorksheetModel workbook) {
      this.columnTable = workbook;
   }

   @Override
   public QualifiedName getFullName() {
      return COL_TAG;
   }
}
