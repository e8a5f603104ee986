/*
 * Base for 5-byte cell-reference formula tokens, where each subclass supplies only its token id.
 * writeBytes writes that id combined with the token class, then the row and column coordinates.
 * Instances are built from explicit coordinates and relative flags, from reference text, or by
 * reading coordinates from a record stream.
 */
package unnamed;

import org.apache.poi.hssf.record.RecordInputStream;
import org.apache.poi.hssf.record.formula.RefPtgBase;

public abstract class ReferencePtgBase extends RefPtgBase {
   public ReferencePtgBase(int row, int col, boolean rowRel, boolean colRel) {
      this.setRow(row);
      this.setColumn(col);
      this.setRowRelative(rowRel);
      this.setColRelative(colRel);
   }

   public ReferencePtgBase(String ref) {
      super(ref);
   }

   public ReferencePtgBase(RecordInputStream in) {
      this.readCoordinates(in);
   }

   protected abstract byte getSid();

   @Override
   public final int getSize() {
      return 5;
   }

   @Override
   public final String toFormulaString() {
      return this.formatReferenceAsString();
   }

   @Override
   public final String toString() {
      StringBuffer sb = new StringBuffer();
      sb.append(this.getClass().getName());
      sb.append(" [");
      sb.append(this.formatReferenceAsString());
      sb.append("]");
      return sb.toString();
   }

   @Override
   public final void writeBytes(byte[] data, int offset) {
      // The first byte is the subclass id plus the operand class, so id 4 with class 32 gives 36.
      // The coordinates fill the remaining four bytes of the five.
      ByteUtils.writeByte(data, offset + 0, this.getSid() + this.getPtgClass());
      this.writeCoordinates(data, offset + 1);
   }
}
