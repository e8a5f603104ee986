/*
 * Reads a record-based vector image from this.parent and replays each drawing record as a call on
 * an ImageSink. read checks this.offset and a fixed signature and version in the header and passes
 * the bounds to placeableHeader. It then loops: each record's type and size are read, a switch
 * decodes the body, and any unread remainder is skipped, until the type-14 record closes the
 * reader and calls footer. Pens, brushes, fonts and palettes live in a handle table sized from the
 * header, where later records create, select and delete them by index.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Logger;

public class ImageStreamReader extends StreamLoader {
   private static Logger logger = Logger.getLogger(ImageStreamReader.class.getName());

   /**
    * Returns index unchanged when 0 <= index < length, so it can wrap a read inline; with length
    * 0, from a header declaring no handles, every index fails.
    */
   private static int checkIndex(int index, int length) throws FormatException {
      if(index < 0 || index >= length) {
         throw new FormatException("invalid object index: " + index);
      }
      return index;
   }

   /**
    * Rejects a negative count or one whose bytes, count * unitSize, exceed available. The product
    * is taken in long, so a count of 0x20000000 with unitSize 8 gives 4294967296 and fails instead
    * of wrapping to 0 in int.
    */
   private static int checkCount(int count, long available, int unitSize) throws FormatException {
      if(count < 0 || (long)count * unitSize > available) {
         throw new FormatException("invalid record length: " + count);
      }
      return count;
   }

   @Override
   public void read(InputStream in, ImageSink c) throws IOException, FormatException {
      // Only an offset of 1 is accepted; any other value, like a wrong signature below, ends with
      // the same FormatException.
      if((int)this.offset != 1) {
         throw new FormatException("invalid file format.");
      } else {
         // boff is used only to size the skip after the fixed header fields; the four bounds that
         // follow go to placeableHeader.
         int boff = this.parent.readInt();
         int left = this.parent.readInt();
         int top = this.parent.readInt();
         int right = this.parent.readInt();
         int bottom = this.parent.readInt();
         this.parent.skipBytes(16L);
         long magic = this.parent.readUnsignedInt();
         long version = this.parent.readUnsignedInt();
         // " EMF" signature and version 1.0
         if(magic == 1179469088L && version == 65536L) {
            // This unsigned int is read and dropped; placeableHeader gets the bounds with a final
            // argument of 0.
            this.parent.readUnsignedInt();
            c.placeableHeader(left, top, right, bottom, 0);
            this.parent.readUnsignedInt();
            // handles sizes the object table below; as an unsigned short it lies between 0 and
            // 65535.
            int handles = this.parent.readUnsignedShort();
            this.parent.skipBytes(2L);
            this.parent.skipBytes((long)(boff + 28 - 88));
            c.header();
            // Slots start null, are filled by the create records (38, 39, 49, 82) and are cleared
            // by record 40.
            ChartStyle[] objects = new ChartStyle[handles];

            // The loop ends only on record type 14 or when a read or a check throws.
            while(true) {
               // recordSize counts the whole record, these 8 header bytes included, which the skip
               // after the switch depends on.
               int recordType = (int)this.parent.readUnsignedInt();
               long recordSize = this.parent.readUnsignedInt();
               // The body of this record is not read; the reader is closed before footer is
               // called.
               if(recordType == 14) {
                  this.parent.close();
                  c.footer();
                  return;
               }

               // Resets the byte counter so that getPosition() after the switch gives the bytes each
               // handler consumed.
               this.parent.setPosition(0);
               // Java evaluates method arguments left to right, so the inline readInt calls in the
               // cases below consume fields in record order.
               switch(recordType) {
               case 3: {
                  // the record's bounding box comes before the point count
                  this.parent.skipBytes(16L);
                  // Each point is two ints, 8 bytes; for example, a count of 5 needs 40 bytes
                  // within recordSize.
                  int count = checkCount(this.parent.readInt(), recordSize, 8);
                  IntPair[] points = new IntPair[count];

                  for(int idx = 0; idx < count; ++idx) {
                     points[idx] = new IntPair(this.parent.readInt(), this.parent.readInt());
                  }

                  c.polygon(points);
                  break;
               }
               case 4: {
                  // the record's bounding box comes before the point count
                  this.parent.skipBytes(16L);
                  int count = checkCount(this.parent.readInt(), recordSize, 8);
                  IntPair[] points = new IntPair[count];

                  for(int idx = 0; idx < count; ++idx) {
                     points[idx] = new IntPair(this.parent.readInt(), this.parent.readInt());
                  }

                  c.polyline(points);
                  break;
               }
               default:
                  // Nothing is read for an unknown type, so the skip after the switch discards its
                  // whole body.
                  logger.warning("unsupported id found: " + Integer.toHexString(recordType) + " (size=" + recordSize + ")");
                  break;
               case 8: {
                  this.parent.skipBytes(16L);
                  // The polygon count is checked at 4 bytes each, the size of the point count
                  // every polygon has.
                  IntPair[][] polygons = new IntPair[checkCount(this.parent.readInt(), recordSize, 4)][];
                  // the total point count, checked per polygon below
                  this.parent.readInt();
                  long totalPoints = 0L;

                  for(int poly = 0; poly < polygons.length; ++poly) {
                     // Each polygon's points must fit in what earlier polygons have not claimed:
                     // with recordSize 100 and a first polygon of 5 points (40 bytes), the second
                     // may have at most (100 - 40) / 8 = 7 points.
                     int pointCount = checkCount(this.parent.readInt(), recordSize - totalPoints * 8L, 8);
                     totalPoints += pointCount;
                     polygons[poly] = new IntPair[pointCount];
                  }

                  // All point counts come before any coordinates, so the arrays are sized in the
                  // first pass and filled in this second one.
                  for(int poly = 0; poly < polygons.length; ++poly) {
                     for(int idx = 0; idx < polygons[poly].length; ++idx) {
                        polygons[poly][idx] = new IntPair(this.parent.readInt(), this.parent.readInt());
                     }
                  }

                  c.polyPolygon(polygons);
                  break;
               }
               case 9: {
                  c.setWindowExtEx(this.parent.readInt(), this.parent.readInt(), (ImagePen)null);
                  break;
               }
               case 10:
                  c.setWindowOrgEx(this.parent.readInt(), this.parent.readInt(), null);
                  break;
               case 15: {
                  int x = this.parent.readInt();
                  int y = this.parent.readInt();
                  int color = this.parent.readInt();
                  c.setPixel(x, y, color);
                  break;
               }
               case 17:
                  c.setMapMode(this.parent.readInt());
                  break;
               case 18:
                  // Only 2 bytes are read here; the rest of the body is dropped by the skip after
                  // the switch.
                  c.setBkMode(this.parent.readShort());
                  break;
               case 20:
                  c.setROP2(this.parent.readInt());
                  break;
               case 21:
                  c.setStretchBltMode(this.parent.readInt());
                  break;
               case 22:
                  c.setTextAlign(this.parent.readInt());
                  break;
               case 24:
                  c.setTextColor(this.parent.readInt());
                  break;
               case 25:
                  c.setBkColor(this.parent.readInt());
                  break;
               case 27:
                  c.moveToEx(this.parent.readInt(), this.parent.readInt(), (IntPair)null);
                  break;
               // These types are accepted with no sink call and no warning; their bodies are
               // skipped after the switch.
               case 29:
               case 53:
               case 70:
               case 81:
               case 94:
                  break;
               case 30:
                  c.intersectClipRect(this.parent.readInt(), this.parent.readInt(), this.parent.readInt(), this.parent.readInt());
                  break;
               case 33:
                  c.saveDC();
                  break;
               case 34:
                  // The int read here is dropped; restoreDC is called without it.
                  this.parent.readInt();
                  c.restoreDC();
                  break;
               case 37: {
                  long objectRef = this.parent.readUnsignedInt();
                  ChartStyle object;
                  // references with the high bit set denote stock objects
                  if((~0x7fffffffL & objectRef) != 0L) {
                     // The full unsigned reference is cast to int and passed to StockObjectFactory
                     // with the sink.
                     object = StockObjectFactory.createStockObject(c, (int)objectRef);
                  } else {
                     object = objects[checkIndex((int)objectRef, objects.length)];
                  }

                  // An empty slot, never created or already deleted, is passed over without
                  // calling selectObject, as is a null stock object.
                  if(object != null) {
                     c.selectObject(object);
                  }
                  break;
               }
               case 38: {
                  // A bad index throws before the pen fields are read. The pen's width is a
                  // point whose y is unused; the colour follows it.
                  int index = checkIndex(this.parent.readInt(), objects.length);
                  int style = this.parent.readInt();
                  int width = this.parent.readInt();
                  this.parent.readInt();
                  objects[index] = c.createPenIndirect(style, width, this.parent.readInt());
                  break;
               }
               case 39:
                  // The index is read and checked first, then three ints go to createBrushIndirect
                  // in record order.
                  objects[checkIndex(this.parent.readInt(), objects.length)] = c.createBrushIndirect(this.parent.readInt(), this.parent.readInt(), this.parent.readInt());
                  break;
               case 40: {
                  int index = checkIndex(this.parent.readInt(), objects.length);
                  // The slot is cleared after deleteObject, so a later select of this index finds
                  // null and does nothing; deleting an empty slot passes null to deleteObject.
                  c.deleteObject(objects[index]);
                  objects[index] = null;
                  break;
               }
               case 42:
                  c.ellipse(this.parent.readInt(), this.parent.readInt(), this.parent.readInt(), this.parent.readInt());
                  break;
               case 43:
                  c.rectangle(this.parent.readInt(), this.parent.readInt(), this.parent.readInt(), this.parent.readInt());
                  break;
               case 44:
                  c.roundRect(this.parent.readInt(), this.parent.readInt(), this.parent.readInt(), this.parent.readInt(), this.parent.readInt(), this.parent.readInt());
                  break;
               case 45: {
                  // The bounding box comes first in the record, then the start and end points.
                  int boxLeft = this.parent.readInt();
                  int boxTop = this.parent.readInt();
                  int boxRight = this.parent.readInt();
                  int boxBottom = this.parent.readInt();
                  c.arc(boxLeft, boxTop, boxRight, boxBottom, this.parent.readInt(), this.parent.readInt(), this.parent.readInt(), this.parent.readInt());
                  break;
               }
               case 46: {
                  int boxLeft = this.parent.readInt();
                  int boxTop = this.parent.readInt();
                  int boxRight = this.parent.readInt();
                  int boxBottom = this.parent.readInt();
                  c.chord(boxLeft, boxTop, boxRight, boxBottom, this.parent.readInt(), this.parent.readInt(), this.parent.readInt(), this.parent.readInt());
                  break;
               }
               case 47: {
                  int boxLeft = this.parent.readInt();
                  int boxTop = this.parent.readInt();
                  int boxRight = this.parent.readInt();
                  int boxBottom = this.parent.readInt();
                  c.pie(boxLeft, boxTop, boxRight, boxBottom, this.parent.readInt(), this.parent.readInt(), this.parent.readInt(), this.parent.readInt());
                  break;
               }
               case 49:
                  // Only the index is read; the rest of the record is left for the skip after the
                  // switch.
                  objects[checkIndex(this.parent.readInt(), objects.length)] = c.createPalette();
                  break;
               case 54:
                  c.lineTo(this.parent.readInt(), this.parent.readInt());
                  break;
               case 76:
                  // These fields are read and discarded; this type makes no sink call.
                  this.parent.readInt();
                  this.parent.readInt();
                  this.parent.readInt();
                  this.parent.readInt();
                  this.parent.readShort();
                  this.parent.readShort();
                  this.parent.readShort();
                  this.parent.readShort();
                  this.parent.readUnsignedInt();
                  this.parent.readShort();
                  this.parent.readShort();
                  break;
               case 82: {
                  // A bad index throws before any font field is read.
                  int fontIndex = checkIndex(this.parent.readInt(), objects.length);
                  int height = this.parent.readInt();
                  int width = this.parent.readInt();
                  int escapement = this.parent.readInt();
                  int orientation = this.parent.readInt();
                  int weight = this.parent.readInt();
                  // A flag is true only when its byte is exactly 1; 0 or any other value gives
                  // false.
                  boolean italic = this.parent.readUnsignedByte() == 1;
                  boolean underline = this.parent.readUnsignedByte() == 1;
                  boolean strikeOut = this.parent.readUnsignedByte() == 1;
                  int charset = this.parent.readUnsignedByte();
                  int outPrecision = this.parent.readUnsignedByte();
                  int clipPrecision = this.parent.readUnsignedByte();
                  int quality = this.parent.readUnsignedByte();
                  int pitchAndFamily = this.parent.readUnsignedByte();
                  int pitch = pitchAndFamily & 3;
                  int family = pitchAndFamily & 0xf0;
                  // The raw pitch-and-family byte is passed, followed by the next 64 bytes taken
                  // as they are.
                  objects[fontIndex] = c.createFontIndirect(height, width, escapement, orientation, weight, italic, underline, strikeOut, charset, outPrecision, clipPrecision, quality, pitchAndFamily, this.parent.readBytes(64));
                  break;
               }
               case 83: {
                  // After the skipped 16 bytes and three dropped ints come the reference point,
                  // character count, string offset, options and a four-int rectangle.
                  this.parent.skipBytes(16L);
                  this.parent.readInt();
                  this.parent.readInt();
                  this.parent.readInt();
                  int refX = this.parent.readInt();
                  int refY = this.parent.readInt();
                  int charCount = this.parent.readInt();
                  int stringOffset = this.parent.readInt();
                  int options = this.parent.readInt();
                  int[] rect = new int[]{this.parent.readInt(), this.parent.readInt(), this.parent.readInt(), this.parent.readInt()};
                  this.parent.readInt();
                  // By here 76 bytes of the record have been read, its 8-byte type and size
                  // included: 8 + 16 + 12 + 8 + 12 + 16 + 4. Skipping stringOffset - 76 therefore
                  // lands stringOffset bytes from the record start.
                  this.parent.skipBytes((long)(stringOffset - 76));
                  // Checked as charCount * 4 <= recordSize, the bytes of the dx array that follows
                  // the text.
                  checkCount(charCount, recordSize, 4);
                  byte[] text = this.parent.readBytes(charCount);
                  // The text is padded to a 4-byte boundary; for example, 3 characters occupy 4
                  // bytes and 5 characters occupy 8 bytes before the dx values.
                  if(charCount % 4 != 0) {
                     this.parent.skipBytes((long)(4 - charCount % 4));
                  }

                  // One int per character follows the padded text and is passed to the sink with
                  // it.
                  int[] dx = new int[charCount];

                  for(int idx = 0; idx < dx.length; ++idx) {
                     dx[idx] = this.parent.readInt();
                  }

                  c.extTextOutA(refX, refY, options, rect, text, dx);
                  break;
               }
               case 84: {
                  this.parent.skipBytes(16L);
                  this.parent.readInt();
                  this.parent.readInt();
                  this.parent.readInt();
                  int refX = this.parent.readInt();
                  int refY = this.parent.readInt();
                  int charCount = this.parent.readInt();
                  int stringOffset = this.parent.readInt();
                  int options = this.parent.readInt();
                  int[] rect = new int[]{this.parent.readInt(), this.parent.readInt(), this.parent.readInt(), this.parent.readInt()};
                  this.parent.readInt();
                  // Same 76-byte position as in the single-byte text record above.
                  this.parent.skipBytes((long)(stringOffset - 76));
                  // Each character costs 6 bytes here, 2 of text and 4 of dx; for example, 10
                  // characters need 60 bytes within recordSize.
                  checkCount(charCount, recordSize, 6);
                  // The text is 2 bytes per character; an odd character count is followed by 2
                  // padding bytes to reach a 4-byte boundary.
                  byte[] text = this.parent.readBytes(charCount * 2);
                  if(charCount % 2 == 1) {
                     this.parent.skipBytes(2L);
                  }
                  int[] dx = new int[charCount];

                  for(int idx = 0; idx < dx.length; ++idx) {
                     dx[idx] = this.parent.readInt();
                  }

                  c.extTextOutW(refX, refY, options, rect, text, dx);
                  break;
               }
               }

               // The 8 header bytes were read before setPosition(0), so they are subtracted along
               // with what the case consumed. Example: a type-17 record of size 20 reads 4 bytes,
               // leaving 20 - 8 - 4 = 8 to skip.
               long remaining = recordSize - 8L - this.parent.getPosition();
               this.parent.skipBytes(remaining);
            }
         } else {
            throw new FormatException("invalid file format.");
         }
      }
   }
}
