/*
 * Serializes a TableDefinitionRecord's table properties into one byte array. Each property that
 * differs from its default is appended to a list of byte chunks through ChunkWriter. The length
 * that ChunkWriter returns is added to a running size, and joinBuffers then joins the chunks into
 * one buffer of that size. Fields are emitted in a fixed order, and unset ones are skipped
 * entirely.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public class ColumnInfoSerializer {
   public static byte[] serialize(TableDefinitionRecord record) {
      ArrayList chunks = new ArrayList();
      int size = 0;
      if(record.getJustification() != 0) {
         // size is still 0 here, so this first append simply sets it.
         size = 0 + ChunkWriter.appendField((short)21504, record.getJustification(), (byte[])null, chunks);
      }

      if(record.isCantSplit()) {
         size += ChunkWriter.appendField((short)13315, 1, (byte[])null, chunks);
      }

      if(record.isTableHeader()) {
         size += ChunkWriter.appendField((short)13316, 1, (byte[])null, chunks);
      }

      // Six 4-byte borders; only written when any of them is set.
      byte[] borders = new byte[24];
      int offset = 0;
      record.getTopBorder().writeTo(borders, offset);
      offset += 4;
      record.getLeftBorder().writeTo(borders, offset);
      offset += 4;
      record.getBottomBorder().writeTo(borders, offset);
      offset += 4;
      record.getRightBorder().writeTo(borders, offset);
      offset += 4;
      record.getHorizontalBorder().writeTo(borders, offset);
      offset += 4;
      record.getVerticalBorder().writeTo(borders, offset);
      // A fresh 24-byte array is all zeros, so the field is skipped only when every border wrote
      // zero bytes.
      if(!Arrays.equals(borders, new byte[24])) {
         size += ChunkWriter.appendField((short)-10747, 0, borders, chunks);
      }

      if(record.getRowHeight() != 0) {
         size += ChunkWriter.appendField((short)-27641, record.getRowHeight(), (byte[])null, chunks);
      }

      // A zero or negative count skips the cell layout altogether.
      if(record.getCellCount() > 0) {
         short cellCount = record.getCellCount();
         // The layout is one count byte, then cellCount+1 edge positions of 2 bytes each, then 20
         // bytes per cell descriptor. For 2 cells that is 1 + 6 + 40 = 47 bytes, with the
         // descriptors starting at offset 7.
         byte[] cellBuffer = new byte[1 + 2 * (cellCount + 1) + cellCount * 20];
         // Only the low 8 bits of the count fit in this byte.
         cellBuffer[0] = (byte)cellCount;
         short[] widths = record.getCellWidths();
         short leftEdge = record.field_8_rgdxaCenter_leftEdge;
         ByteUtils.writeShort(cellBuffer, 0 + 1, leftEdge);

         // Edges are cumulative: a leftEdge of 100 with widths {50, 70} writes 100, 150 and 220 at
         // offsets 1, 3 and 5.
         for(int index = 0; index < widths.length; ++index) {
            ByteUtils.writeShort(cellBuffer, 0 + 1 + 2 * (1 + index), (short)(widths[index] + leftEdge));
            leftEdge = (short)(leftEdge + widths[index]);
         }

         BorderProperties[] descriptors = record.getCells();

         for(int index = 0; index < descriptors.length; ++index) {
            // Descriptor i goes at offset 1 + 2*(cellCount+1) + 20*i, right after the edge table.
            descriptors[index].serialize(cellBuffer, 0 + 1 + 2 * (cellCount + 1) + index * 20);
         }

         size += ChunkWriter.appendRaw((short)-10744, cellBuffer, chunks);
      }

      if(record.isBidi()) {
         size += ChunkWriter.appendField((short)22027, 1, (byte[])null, chunks);
      }

      if(record.getTableLook() != 0) {
         size += ChunkWriter.appendField((short)29706, record.getTableLook(), (byte[])null, chunks);
      }

      // Shadings are written in chunks of up to 22 entries.
      PatternColor[] shadings = record.getShadings2000();
      // Nothing is written unless the first entry is set, even when later entries are set.
      if(shadings != null && shadings.length > 0 && shadings[0].isSet()) {
         // Each entry takes 10 bytes. Entries 0-21 go in the first field, 22-43 in the second and
         // 44-62 in the third, and any entry from 63 on is not written. For example, 50 entries
         // give fields of 22, 22 and 6 entries, which is 220, 220 and 60 bytes.
         int count = Math.min(shadings.length, 22);
         byte[] shadingBuffer = new byte[count * 10];

         for(int index = 0; index < count; ++index) {
            shadings[index].writeTo(shadingBuffer, index * 10);
         }

         size += ChunkWriter.appendField((short)-10734, 0, shadingBuffer, chunks);
         if(shadings.length > 22) {
            count = Math.min(shadings.length, 44) - 22;
            shadingBuffer = new byte[count * 10];

            for(int index = 0; index < count; ++index) {
               shadings[index + 22].writeTo(shadingBuffer, index * 10);
            }

            size += ChunkWriter.appendField((short)-10730, 0, shadingBuffer, chunks);
         }

         if(shadings.length > 44) {
            count = Math.min(shadings.length, 63) - 44;
            shadingBuffer = new byte[count * 10];

            for(int index = 0; index < count; ++index) {
               shadings[index + 44].writeTo(shadingBuffer, index * 10);
            }

            size += ChunkWriter.appendField((short)-10740, 0, shadingBuffer, chunks);
         }
      }

      return ChunkWriter.joinBuffers(chunks, size);
   }
}
