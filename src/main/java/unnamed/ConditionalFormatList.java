/*
 * Holds the conditional formats read back-to-back from a record stream and writes them out again
 * in the same order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.record.CFHeaderRecord;

public final class ConditionalFormatList extends SerializableRecord {

   private final List items;

   public ConditionalFormatList() {
      this.items = new ArrayList();
   }

   public ConditionalFormatList(RecordReader in) {
      ArrayList items = new ArrayList();

      // Reads formats for as long as the next record is a CFHeaderRecord; the first record of
      // another class ends the loop.
      while(in.peekNextClass() == CFHeaderRecord.class) {
         items.add(ConditionalFormat.read(in));
      }

      this.items = items;
   }

   @Override
   public void serializeFields(RecordHandler recordHandler) {
      for(int i = 0; i < this.items.size(); ++i) {
         ((ConditionalFormat)this.items.get(i)).serializeFields(recordHandler);
      }

   }
}
