/*
 * Keeps a table's column grid and its rows, both gathered by init from the parsed children. init
 * must run before getColumnWidth or getRowHeight, since grid starts null and rows starts empty.
 */
package unnamed;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class SlideTable extends RoundtripContainer {

  private ArrayList rows = new ArrayList();

  private ColumnWidthHandler grid;

  public SlideTable(XmlPullParser xpp) {
    super(xpp);
  }

  public int getColumnWidth(int columnNumber) {
    return this.grid.getColumnWidth(columnNumber);
  }

  public Iterable getRows() {
    return this.rows;
  }

  public int getRowHeight(int rowNumber) {
    return ((RowElement) this.rows.get(rowNumber)).getHeight();
  }

  @Override
  public void init() {
    for (XmlNode childNode : (Iterable<XmlNode>) this) {
      if ((childNode instanceof ColumnWidthHandler)) {
        this.grid = ((ColumnWidthHandler) childNode);
      }
      else if ((childNode instanceof RowElement)) {
        RowElement row = (RowElement) childNode;
        // The count before adding is the row's zero-based index, so the third row gets 2.
        row.offsetCells(this.rows.size());
        this.rows.add(row);
      }
    }
  }
}
