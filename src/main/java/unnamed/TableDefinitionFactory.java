/*
 * Decodes a grpprl byte array of sprms, from a given offset, into a new TableDefinitionRecord.
 * create seeds the record with empty arrays, walks the sprms with SprmIterator and passes each one
 * with operand type 5 to apply. apply switches on the sprm index and sets flags, borders, cell
 * edges or shadings. readShadings merges into the shading array already stored, so several shading
 * sprms add up.
 */
package unnamed;

/**
 * Reads the table sprms of a paragraph's grpprl into a TableDefinitionRecord, the reverse of
 * ColumnInfoSerializer. Cell edges are kept as a left edge and one width per cell.
 */
public class TableDefinitionFactory
{
    public static TableDefinitionRecord create(byte[] grpprl, int offset)
    {
        TableDefinitionRecord tap = new TableDefinitionRecord();
        // Empty arrays rather than null, so readShadings can read old.length on the first shading
        // sprm.
        tap.setCellWidths(new short[0]);
        tap.setCells(new BorderProperties[0]);
        tap.setShadings(new ShadingPattern[0]);
        tap.setShadings2000(new PatternColor[0]);
        SprmIterator reader = new SprmIterator(grpprl, offset);
        while (reader.hasNext())
        {
            Sprm sprm = reader.next();
            // table sprms only
            if (sprm.getOperandType() == 5)
                apply(tap, sprm);
        }
        return tap;
    }

    private static void apply(TableDefinitionRecord tap, Sprm sprm)
    {
        byte[] data = sprm.getData();
        int pos = sprm.getOffset();
        switch (sprm.getIndex())
        {
            case 0x00:
                tap.setJustification(sprm.readOperand());
                break;
            case 0x02:
                tap.setHalfGap(sprm.readOperand());
                break;
            case 0x03:
                tap.setCantSplit(sprm.readOperand() != 0);
                break;
            case 0x04:
                tap.setTableHeader(sprm.readOperand() != 0);
                break;
            case 0x05:
                // Six 4-byte borders in operand order: top, left, bottom, right, horizontal,
                // vertical.
                tap.setTopBorder(new PackedInfo(data, pos));
                tap.setLeftBorder(new PackedInfo(data, pos + 4));
                tap.setBottomBorder(new PackedInfo(data, pos + 8));
                tap.setRightBorder(new PackedInfo(data, pos + 12));
                tap.setHorizontalBorder(new PackedInfo(data, pos + 16));
                tap.setVerticalBorder(new PackedInfo(data, pos + 20));
                break;
            case 0x07:
                tap.setRowHeight(sprm.readOperand());
                break;
            case 0x08:
                readCells(tap, data, pos, sprm.getOperandSize() - 4);
                break;
            case 0x09:
                // Two bytes per entry, so an operand size of 13 gives (13 - 3) / 2 = 5 shadings.
                ShadingPattern[] shd = new ShadingPattern[(sprm.getOperandSize() - 3) / 2];
                for (int i = 0; i < shd.length; i++)
                    shd[i] = new ShadingPattern(data, pos + 2 * i);
                tap.setShadings(shd);
                break;
            case 0x0A:
                tap.field_6_tlp = sprm.readOperand();
                break;
            case 0x0B:
                tap.setBidi(sprm.readOperand() != 0);
                break;
            case 0x12:
                // The last argument is the first slot filled; 0x16 and 0x0C continue at slots 22
                // and 44.
                readShadings(tap, data, pos, sprm.getOperandSize() - 3, 0);
                break;
            case 0x16:
                readShadings(tap, data, pos, sprm.getOperandSize() - 3, 22);
                break;
            case 0x0C:
                readShadings(tap, data, pos, sprm.getOperandSize() - 3, 44);
                break;
        }
    }

    /** Count byte, count + 1 edges, then a 20-byte descriptor per cell while the operand holds one. */
    private static void readCells(TableDefinitionRecord tap, byte[] data, int pos, int length)
    {
        // Masked with 0xFF, so the count is read unsigned, 0 to 255.
        int count = data[pos] & 0xFF;
        short[] widths = new short[count];
        BorderProperties[] cells = new BorderProperties[count];
        short edge = ByteUtils.readShort(data, pos + 1);
        tap.field_8_rgdxaCenter_leftEdge = edge;
        // Descriptors follow the count byte and the count + 1 edges. With count 3 the edges take 8
        // bytes, so tcStart is pos + 9.
        int tcStart = pos + 1 + 2 * (count + 1);
        for (int i = 0; i < count; i++)
        {
            // Edges 100, 1500 and 3000 give widths 1400 and 1500; the first edge is stored as the
            // left edge.
            short next = ByteUtils.readShort(data, pos + 1 + 2 * (i + 1));
            widths[i] = (short)(next - edge);
            edge = next;
            // A descriptor is read only if all 20 of its bytes end within pos + length; otherwise
            // the cell gets a default BorderProperties.
            cells[i] = tcStart + 20 * (i + 1) <= pos + length
                ? BorderProperties.fromBytes(data, tcStart + 20 * i) : new BorderProperties();
        }
        tap.setCellCount((short)count);
        tap.setCellWidths(widths);
        tap.setCells(cells);
    }

    /** Ten bytes per shading, the entries from first on. */
    private static void readShadings(TableDefinitionRecord tap, byte[] data, int pos, int length, int first)
    {
        PatternColor[] old = tap.getShadings2000();
        int count = length / 10;
        // The array only grows. A 0x16 sprm with 10 entries, after none are stored, gives length
        // 32: slots 0 to 21 get a default PatternColor and slots 22 to 31 come from the data.
        PatternColor[] shd = new PatternColor[Math.max(old.length, first + count)];
        System.arraycopy(old, 0, shd, 0, old.length);
        for (int i = old.length; i < first; i++)
            shd[i] = new PatternColor();
        for (int i = 0; i < count; i++)
            shd[first + i] = new PatternColor(data, pos + 10 * i);
        tap.setShadings2000(shd);
    }
}
