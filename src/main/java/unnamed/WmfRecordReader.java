/*
 * Parses a WMF metafile stream and replays each record as a call on an ImageSink. After an
 * optional placeable header and the standard header, which must report versions 1 and 9, records
 * are read in a loop. For each record the code reads its word size and function code, decodes its
 * parameters, passes them to the sink and skips any parameter bytes left unread. Objects created
 * by records go into a table sized from the header, and later records refer to them by index
 * through objectAt. begin() is called once the header is accepted, and end() is called when a
 * record with code 0 arrives.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Logger;

/**
 * Reads the records of a WMF image file.
 * 
 */
public class WmfRecordReader extends StreamLoader {
    /**
     * Used only for fine-level notes about records that are passed on without decoding or that
     * have no case.
     */
    private static Logger LOG = Logger.getLogger(WmfRecordReader.class
            .getName());

    /**
     * WmfRecordReader read from the specified stream.
     * 
     * @param file
     * @param parser
     * @throws IOException
     * @throws FormatException
     */
    @Override
    public void read(InputStream file, ImageSink parser) throws IOException,
            FormatException {
        // offset is compared with the placeable key, and parent is the stream that every field
        // below is read from.
        int majorNumber;
        int minorVersion;
        // placeable metafile key 0x9AC6CDD7, stored sign-extended
        if (offset == -1698247209L) {
            // One short is skipped, then four shorts and an unsigned short go to
            // setPlaceableHeader in stream order, because Java evaluates arguments left to right.
            // An unsigned int and an unsigned short are then skipped before the version fields.
            parent.readShort();
            parser.setPlaceableHeader(parent.readShort(), parent.readShort(),
                    parent.readShort(), parent.readShort(), parent.readUnsignedShort());
          
            parent.readUnsignedInt();
            parent.readUnsignedShort();

            majorNumber = parent.readUnsignedShort();
            minorVersion = parent.readUnsignedShort();
        } else {

            // Without a placeable header, offset holds the first two header words: for example,
            // 0x00090001 gives majorNumber 1 and minorVersion 9, the only pair accepted below.
            majorNumber = (int) (offset & 65535L);
            minorVersion = (int) ((offset & ~65535L) >> 16);

        }

        // Of the rest of the standard header, only the object count is kept; the other fields are
        // read just to move past them.
        parent.readUnsignedShort();
        parent.readUnsignedInt();
        int numObjects = parent.readUnsignedShort();
        parent.readUnsignedInt();
        parent.readUnsignedShort();

        // The check runs after the whole header has been consumed, so a rejected file throws
        // before begin() is ever called on the sink.
        if (majorNumber != 1 || minorVersion != 9) {
            throw new FormatException("invalid file format.");
        }

        parser.begin();

        // There is one slot per object the header announces, and a null slot is free. Creating
        // records take the lowest free slot, and deletion frees that slot again.
        ChartStyle[] objectTable = new ChartStyle[numObjects];

        for (;;) {
            // record size in words, without the 3-word record header
            int size = (int) parent.readUnsignedInt() - 3;
            // Code 0 ends the metafile: the stream is closed and the sink is finished, and this is
            // the method's only normal return.
            int func = parent.readUnsignedShort();
            if (func == 0) {
                parent.close();
                parser.end();
                return;
            }
            // count the bytes read from the record's parameters
            parent.setPosition(0);
            // Shared loop index for the object-table searches below.
            int o;
            switch (func) {
            case 30:
                // Records without parameters call the sink directly.
                parser.saveDC();
                break;

            case 53:
                parser.realizePalette();
                break;

            case 55:
                LOG.fine("not implemented: PaletteEntries");
                // Palette entries and palette animation are passed on without decoding, and their
                // bytes are skipped after the switch.
                parser.setPaletteEntries();
                break;

            case 247:
                // Each creating record scans for the first free slot. When the table is full,
                // nothing is stored, and in this case createPalette is not even called.
                for (o = 0; o < objectTable.length; ++o) {
                    if (objectTable[o] == null) {
                        objectTable[o] = parser.createPalette();
                        break;
                    }
                }
                break;

            case 258:
                // Single-parameter records pass one signed short straight to the matching sink
                // setter.
                parser.setBkMode(parent.readShort());
                break;

            case 259:
                parser.setMapMode(parent.readShort());
                break;

            case 260:
                parser.setROP2(parent.readShort());
                break;

            case 261:
                parser.setRelAbs(parent.readShort());
                break;

            case 262:
                parser.setPolyFillMode(parent.readShort());
                break;

            case 263:
                parser.setStretchBltMode(parent.readShort());
                break;

            case 264:
                parser.setTextCharacterExtra(parent.readShort());
                break;

            case 295:
                parser.restoreDC();
                break;

            case 298:
                // Region and object records read an unsigned table index. objectAt rejects
                // out-of-range indexes, while an empty slot yields null.
                parser.invertRegion(objectAt(objectTable, parent.readUnsignedShort()));
                break;

            case 299:
                parser.paintRegion(objectAt(objectTable, parent.readUnsignedShort()));
                break;

            case 300:
                parser.selectClipRegion(objectAt(objectTable, parent.readUnsignedShort()));
                break;

            case 301:
                parser.selectObject(objectAt(objectTable, parent.readUnsignedShort()));
                break;

            case 302:
                parser.setTextAlign(parent.readShort());
                break;

            case 313:
                parser.resizePalette(objectAt(objectTable, parent.readUnsignedShort()));
                break;

            case 322:
                int colorUsage = parent.readInt();
                // The pattern takes everything left in the parameters: size * 2 bytes in total,
                // minus the bytes counted since setPosition(0).
                byte[] pattern = parent.readBytes(checkedLength(size * 2 - parent.getPosition()));
                for (o = 0; o < objectTable.length; ++o) {
                    if (objectTable[o] == null) {
                        objectTable[o] = parser.createDibPatternBrush(pattern, colorUsage);
                        break;
                    }
                }
                break;

            case 329:
                // Fields arrive as col, row, top, left but are passed as left, top, row, col, that
                // is, in reverse of stream order.
                int col = parent.readShort();
                int row = parent.readShort();
                int top = parent.readShort();
                int left = parent.readShort();

                for (o = 0; o < objectTable.length; ++o) {
                    if (objectTable[o] == null) {
                        objectTable[o] = parser.createRectRegion(left, top,
                                row, col);

                        break;
                    }
                }
                break;

            case 496:
                int objIndex = parent.readUnsignedShort();
                // objectAt validates objIndex before the slot is cleared, so an invalid index
                // throws here instead of failing on the array store.
                parser.deleteObject(objectAt(objectTable, objIndex));

                // Freeing the slot lets the next creating record reuse this index.
                objectTable[objIndex] = null;
                break;

            case 505:
                for (o = 0; o < objectTable.length; ++o) {
                    if (objectTable[o] == null) {
                        objectTable[o] = parser.createPatternBrush();
                        break;
                    }
                }
                break;

            case 513:
                // Colour records pass one 32-bit value read with readInt.
                parser.setBkColor(parent.readInt());

                break;

            case 521:
                parser.setTextColor(parent.readInt());
                break;

            case 762:
                // Only hatchStyle, cols and rows reach createPenIndirect; the short between cols
                // and rows is read and dropped.
                int hatchStyle = parent.readUnsignedShort();
                int cols = parent.readShort();
                parent.readShort();
                int rows = parent.readInt();
                for (o = 0; o < objectTable.length; ++o) {
                    if (objectTable[o] == null) {
                        objectTable[o] = parser.createPenIndirect(hatchStyle, cols, rows);
                        break;
                    }
                }
                break;

            case 763:
                int left2 = parent.readShort();
                int top2 = parent.readShort();
                int right = parent.readShort();
                int bottom = parent.readShort();
                int param = parent.readShort();
                // Each of these three flag bytes counts as true only when it equals 1.
                boolean b1 = parent.readUnsignedByte() == 1;
                boolean b2 = parent.readUnsignedByte() == 1;
                boolean b3 = parent.readUnsignedByte() == 1;

                int x2 = parent.readUnsignedByte();
                int x3 = parent.readUnsignedByte();
                int x4 = parent.readUnsignedByte();
                int x5 = parent.readUnsignedByte();

                int x6 = parent.readUnsignedByte();

                int align = x6 & 0x3;
                int underline = x6 & 0xf0;

                // The text fills what remains after 9 words of fixed fields (five shorts and eight
                // bytes): a record of size 25 gives (25 - 9) * 2 = 32 bytes.
                byte[] text = parent.readBytes(checkedLength((size - 9) * 2));

                // The font is created before the slot search, so it is created even when the table
                // is full and is then simply not stored.
                ParagraphStyleable styleable = parser
                        .createFontIndirect(left2, top2, right, bottom,
                                param, b1, b2, b3, x2, x3, x4, x5, x6, text);

                for (o = 0; o < objectTable.length; ++o) {
                    if (objectTable[o] == null) {
                        objectTable[o] = styleable;
                        break;
                    }
                }
                break;

            case 764:
                // Read order is unsigned short, int, unsigned short, and the three go to
                // createBrushIndirect in that same order.
                int leftMagin = parent.readUnsignedShort();
                int point = parent.readInt();
                int rightMagin = parent.readUnsignedShort();
                for (o = 0; o < objectTable.length; ++o) {
                    if (objectTable[o] == null) {
                        objectTable[o] = parser.createBrushIndirect(leftMagin,
                                point, rightMagin);
                        break;
                    }
                }
                break;

            case 804:
                // A point count is followed by that many pairs of shorts. checkedLength rejects a
                // negative count before the array is allocated, and the 805 case reuses these
                // variables.
                int num = parent.readShort();
                IntPair[] pairs = new IntPair[checkedLength(num)];
                for (o = 0; o < num; ++o) {
                    pairs[o] = new IntPair(parent.readShort(),
                            parent.readShort());
                }

                parser.polygon(pairs);
                break;

            case 805:
                num = parent.readShort();
                pairs = new IntPair[checkedLength(num)];
                for (o = 0; o < num; ++o) {
                    pairs[o] = new IntPair(parent.readShort(),
                            parent.readShort());
                }

                parser.polyline(pairs);
                break;

            case 522:
                // Two-short records store their values in reverse of the argument order. The first
                // short is kept in top2 and passed second, and the next one is read inside the
                // call and passed first.
                top2 = parent.readShort();
                parser.setTextJustification(parent.readShort(), top2);
                break;

            case 523:
                top2 = parent.readShort();
                parser.setWindowOrg(parent.readShort(), top2, null);
                break;

            case 524:
                top2 = parent.readShort();
                parser.setWindowExt(parent.readShort(), top2,
                        (ImagePen) null);
                break;

            case 525:

                top2 = parent.readShort();
                parser.setViewportOrg(parent.readShort(), top2, null);
                break;

            case 526:
                top2 = parent.readShort();
                parser.setViewportExt(parent.readShort(), top2,
                        (ImagePen) null);
                break;

            case 527:
                top2 = parent.readShort();
                parser.offsetWindowOrg(parent.readShort(), top2, null);
                break;

            case 529:
                top2 = parent.readShort();
                parser.offsetViewportOrg(parent.readShort(), top2,
                        (IntPair) null);
                break;

            case 531:
                top2 = parent.readShort();
                parser.lineTo(parent.readShort(), top2);
                break;

            case 532:
                top2 = parent.readShort();
                parser.moveTo(parent.readShort(), top2,
                        (IntPair) null);
                break;

            case 544:
                top2 = parent.readShort();
                parser.offsetClipRegion(parent.readShort(), top2);
                break;

            case 552:
                int index = parent.readUnsignedShort();
                // The first index read becomes the second argument, and the one read inside the
                // call becomes the first.
                parser.fillRegion(objectAt(objectTable, parent.readUnsignedShort()), objectAt(objectTable, index));
                break;

            case 561:
                // The mapper flags are passed as an unsigned 32-bit value held in a long.
                parser.setMapperFlags(parent.readUnsignedInt());
                break;

            case 564:

                // Only 0 gives false. The palette index is read only while parameter bytes
                // remain, so a record ending after the flag selects nothing.
                boolean fill = parent.readShort() != 0;
                if (size * 2 - parent.getPosition() > 0) {
                    parser.selectPalette(objectAt(objectTable, parent.readUnsignedShort()), fill);
                }
                break;

            case 1040:
                // In four-short records, b, g and r are only holders. Values are passed in reverse
                // of stream order, so the short read inside the call goes first and b, read first,
                // goes last.
                int b = parent.readShort();
                int g = parent.readShort();
                int r = parent.readShort();
                parser.scaleWindowExt(parent.readShort(), r, g, b, null);
                break;

            case 1042:
                b = parent.readShort();
                g = parent.readShort();
                r = parent.readShort();
                parser.scaleViewportExt(parent.readShort(), r, g, b, null);
                break;

            case 1045:
                b = parent.readShort();
                g = parent.readShort();
                r = parent.readShort();
                parser.excludeClipRect(parent.readShort(), r, g, b);
                break;

            case 1046:
                b = parent.readShort();
                g = parent.readShort();
                r = parent.readShort();
                parser.intersectClipRect(parent.readShort(), r, g, b);
                break;

            case 1048:

                b = parent.readShort();
                g = parent.readShort();
                r = parent.readShort();
                parser.ellipse(parent.readShort(), r, g, b);
                break;

            case 1049:
                // The 32-bit colour comes first in the record but is passed last, after the two
                // shorts, which are themselves reversed.
                int s = parent.readInt();
                g = parent.readShort();
                parser.floodFill(parent.readShort(), g, s);
                break;

            case 1051:
                b = parent.readShort();
                g = parent.readShort();
                r = parent.readShort();
                parser.rectangle(parent.readShort(), r, g, b);
                break;

            case 1055:
                s = parent.readInt();
                g = parent.readShort();
                parser.setPixel(parent.readShort(), g, s);
                break;

            case 1065:
                // Two shorts are followed by two unsigned indexes; the last index read is resolved
                // first and becomes the first argument.
                g = parent.readShort();
                r = parent.readShort();
                s = parent.readUnsignedShort();
                parser.frameRegion(objectAt(objectTable, parent.readUnsignedShort()),
                        objectAt(objectTable, s), r, g);
                break;

            case 1078:
                LOG.fine("not implemented: AnimatePalette");
                parser.animatePalette();
                break;

            case 1313:
                // g is the string length in bytes, and an odd length is followed by one pad byte.
                // So length 5 reads 5 bytes and skips 1 before the two coordinate shorts.
                g = parent.readShort();
                byte[] bitmap = parent.readBytes(checkedLength(g));
                if (g % 2 == 1) {
                    parent.readUnsignedByte();
                }
                r = parent.readShort();
                s = parent.readShort();
                parser.textOut(s, r, bitmap);

                break;

            case 1336:
                // All polygon point counts come before any points, so every array is shaped first.
                // row and col are reused as loop indexes, and negative counts are rejected by
                // checkedLength.
                IntPair[][] list = new IntPair[checkedLength(parent.readShort())][];
                for (row = 0; row < list.length; ++row) {
                    list[row] = new IntPair[checkedLength(parent.readShort())];
                }

                for (row = 0; row < list.length; ++row) {
                    for (col = 0; col < list[row].length; ++col) {
                        list[row][col] = new IntPair(
                                parent.readShort(),
                                parent.readShort());
                    }
                }
                parser.polyPolygon(list);
                break;

            case 1352:
                // r, s and g are read in stream order and passed in reverse, with the short read
                // inside the call going first.
                r = parent.readUnsignedShort();
                s = parent.readInt();
                g = parent.readShort();
                parser.extFloodFill(parent.readShort(), g, s, r);
                break;
            case 1564:

                // Six shorts are passed in reverse of stream order.
                b = parent.readShort();
                g = parent.readShort();
                r = parent.readShort();
                s = parent.readShort();
                int f = parent.readShort();
                parser.roundRect(parent.readShort(), f, s, r, g, b);
                break;

            case 1565:
                // The raster operation comes first in the record and is passed last.
                long operation = parent.readUnsignedInt();
                b = parent.readShort();
                g = parent.readShort();
                r = parent.readShort();
                parser.patBlt(parent.readShort(), r, g, b, operation);
                break;

            case 1574:
                // Nothing has been read yet, so the escape gets the whole parameter block of size
                // * 2 bytes.
                parser.escape(parent.readBytes(checkedLength(size * 2)));
                break;

            case 2074:
                // Eight shorts: the last is read inside the call and passed first, and the others
                // follow in reverse of stream order; the arc and chord cases do the same.
                col = parent.readShort();
                row = parent.readShort();
                top = parent.readShort();
                left = parent.readShort();
                right = parent.readShort();
                bottom = parent.readShort();
                param = parent.readShort();
                parser.pie(parent.readShort(), param,
                        bottom, right, left, top, row, col);

                break;

            case 2071:
                col = parent.readShort();
                row = parent.readShort();
                top = parent.readShort();
                left = parent.readShort();
                right = parent.readShort();
                bottom = parent.readShort();
                param = parent.readShort();
                parser.arc(parent.readShort(), param,
                        bottom, right, left, top, row, col);

                break;

            case 2096:
                col = parent.readShort();
                row = parent.readShort();
                top = parent.readShort();
                left = parent.readShort();
                right = parent.readShort();
                bottom = parent.readShort();
                param = parent.readShort();
                parser.chord(parent.readShort(), param,
                        bottom, right, left, top, row, col);

                break;

            case 2338: {
                long operation2 = parent.readUnsignedInt();
                col = parent.readShort();
                row = parent.readShort();
                top = parent.readShort();
                left = parent.readShort();
                right = parent.readShort();
                bottom = parent.readShort();
                // The bitmap is whatever remains after the fixed fields, and checkedLength throws
                // if those fields already ran past the record size.
                parser.bitBlt(parent.readBytes(checkedLength(size * 2
                        - parent.getPosition())),
                        bottom, right, left, top, row, col,
                        operation2);

                break;
            }
            case 2368: {
                boolean unhandled = false;
                long operation2 = parent.readUnsignedInt();
                col = parent.readShort();
                row = parent.readShort();
                top = parent.readShort();
                // a zero here marks a record without bitmap; the value follows
                if (top == 0) {
                    unhandled = true;
                    top = parent.readShort();
                }

                left = parent.readShort();
                right = parent.readShort();
                bottom = parent.readShort();

                // With the marker, dibBitBlt receives null instead of bitmap bytes. Nothing more
                // is read here, and any leftover bytes are skipped after the switch.
                if (unhandled) {
                    parser.dibBitBlt(null, bottom, right, left,
                            top, row, col, operation2);
                } else {
                    parser.dibBitBlt(parent.readBytes(checkedLength(size * 2
                            - parent.getPosition())), bottom, right, left,
                            top, row, col, operation2);
                }
                break;
            }
            case 2610: {
                int height = parent.readShort();
                int width = parent.readShort();
                int len = parent.readShort();
                int colorUse = parent.readUnsignedShort();
                // x counts the words still unread: size minus the four shorts just read.
                int x = size - 4;

                int[] colors = null;
                // If colorUse has bit 2 or bit 4 set, a block of four shorts follows and uses 4
                // more words.
                if ((colorUse & (2 | 4)) > 0) {
                    colors = new int[] { parent.readShort(),
                            parent.readShort(),
                            parent.readShort(),
                            parent.readShort() };

                    x -= 4;
                }

                // An odd text length is padded to a whole word, so the text uses (len + 1) / 2
                // words.
                byte[] data = parent.readBytes(checkedLength(len));
                if (len % 2 == 1) {
                    parent.readUnsignedByte();
                }

                x -= (len + 1) / 2;

                // Words left after the text are read as shorts into outstand. For example, size
                // 14, no four-short block and len 5 leave 14 - 4 - 3 = 7 shorts; if none are left,
                // null is passed.
                int[] outstand = x > 0 ? new int[x] : null;
                if (outstand != null) {
                    for (int i = 0; i < outstand.length; ++i) {
                        outstand[i] = parent.readShort();
                    }
                }

                parser.extTextOut(width, height, colorUse, colors,
                        data, outstand);
                break;
            }
            case 2851: {
                long direction = parent.readUnsignedInt();
                col = parent.readShort();
                row = parent.readShort();
                top = parent.readShort();
                left = parent.readShort();
                right = parent.readShort();
                bottom = parent.readShort();
                param = parent.readShort();
                int xDest = parent.readShort();

                // As with bitBlt, the bitmap is the remaining parameter bytes, and a negative
                // remainder throws FormatException.
                parser.stretchBlt(parent.readBytes(checkedLength(size * 2
                        - parent.getPosition())),
                        xDest, param, bottom, right, left, top, row, col,
                        direction);
            }
                break;
            case 2881: {
                long direction = parent.readUnsignedInt();
                col = parent.readShort();
                row = parent.readShort();
                top = parent.readShort();
                left = parent.readShort();
                right = parent.readShort();
                bottom = parent.readShort();
                param = parent.readShort();
                int xDest = parent.readShort();

                // Here the case with no bytes left, or a negative remainder, yields null rather
                // than an empty array or an exception.
                byte[] data = size * 2 - parent.getPosition() > 0 ? parent
                        .readBytes(size * 2 - parent.getPosition()) : null;

                parser.dibStretchBlt(data, xDest, param, bottom, right, left,
                        top, row, col, direction);
            }
                break;
            case 3379: {
                // Three unsigned shorts come before six shorts. The short read inside the call
                // goes first, and the bitmap is placed just before g, the first value read.
                g = parent.readUnsignedShort();
                r = parent.readUnsignedShort();
                s = parent.readUnsignedShort();
                col = parent.readShort();
                row = parent.readShort();
                top = parent.readShort();
                left = parent.readShort();
                right = parent.readShort();

                parser.setDibitsToDevice(parent.readShort(), right, left, top, row,
                        col, s, r, parent.readBytes(checkedLength(size * 2
                                - parent.getPosition())),
                        g);
                break;
            }
            case 3907: {
                long direction = parent.readUnsignedInt();
                // The unsigned short after the raster operation is passed after the bitmap bytes
                // and just before the operation.
                r = parent.readUnsignedShort();
                col = parent.readShort();
                row = parent.readShort();
                top = parent.readShort();
                left = parent.readShort();
                right = parent.readShort();
                bottom = parent.readShort();
                param = parent.readShort();

                parser.stretchDIBits(parent.readShort(), param, bottom, right, left, top, row, col,
                        parent.readBytes(checkedLength(size * 2 - parent.getPosition())), r, direction);
            }
                break;
            default:
                // Unknown codes are only logged, and their parameters are consumed by the skip
                // loop below.
                LOG.fine("unsuppored id find: " + func + " (size=" + size
                        + ")");
            }

            // Skip parameter bytes that a case left unread, so the next iteration starts at a
            // record header. If a case read past the record size, xSize is negative and nothing is
            // skipped.
            int xSize = size * 2 - parent.getPosition();
            for (int i = 0; i < xSize; ++i) {
                parent.readUnsignedByte();
            }
        }

    }

    /**
     * Bounds-checks a record's object index against the table. An in-range but empty slot returns
     * null, which the sink receives as is.
     */
    private static ChartStyle objectAt(ChartStyle[] table, int index)
            throws FormatException {
        if (index < 0 || index >= table.length) {
            throw new FormatException("invalid object index.");
        }
        return table[index];
    }

    /**
     * Rejects negative lengths computed from record fields with FormatException, before they reach
     * array allocation or readBytes.
     */
    private static int checkedLength(int length) throws FormatException {
        if (length < 0) {
            throw new FormatException("invalid record length.");
        }
        return length;
    }
}
