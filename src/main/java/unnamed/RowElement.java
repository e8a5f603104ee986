/*
 * Row of a table element tree. init reads the row height from the "h" attribute and collects the
 * TableCellElement children into an ordered list, numbering each one by position. offsetCells then
 * applies one offset to every collected cell, so init must run before the cell list holds
 * anything.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;

public class RowElement extends RoundtripContainer {
   private int height;
   private ArrayList cells;

   public RowElement(XmlPullParser parser) {
      super(parser);
      this.cells = new ArrayList();
   }

   public Iterable getCells() {
      return this.cells;
   }

   public void offsetCells(int offset) {
      Iterator iterator = this.cells.iterator();

      while(iterator.hasNext()) {
         TableCellElement cell = (TableCellElement)iterator.next();
         cell.offset(offset);
      }

   }

   public int getHeight() {
      return this.height;
   }

   @Override
   public void init() {
      // Integer.parseInt throws NumberFormatException when "h" is missing or is not a whole
      // number.
      this.height = Integer.parseInt(this.getAttribute("h"));
      Iterator iterator = this.iterator();

      while(iterator.hasNext()) {
         XmlNode child = (XmlNode)iterator.next();
         if(child instanceof TableCellElement) {
            TableCellElement cell = (TableCellElement)child;
            // The index counts only TableCellElement children, from 0, and skips every other child node.
            cell.setIndex(this.cells.size());
            this.cells.add(cell);
         }
      }

   }
}
