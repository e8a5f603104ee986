package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The shape anchors of one story of a binary document, found by the character position of the
 * placeholder character that stands for each shape.
 */
public final class ShapeAnchorTable {
    private final Map anchors = new HashMap();

    /** Reads the anchor table (a plex of 26-byte anchors) at offset in the table stream. */
    public ShapeAnchorTable(byte[] tableStream, int offset, int length) {
        ByteRecordTable table = new ByteRecordTable(tableStream, offset, length, 26);
        for (int i = 0; i < table.getCount(); i++) {
            ByteArrayBuffer item = table.get(i);
            anchors.put(new Integer(item.getStart()), new ShapeAnchor(item, 0));
        }
    }

    /** The anchor of the shape at this character position, or null. */
    public ShapeAnchor getAnchor(int cp) {
        return (ShapeAnchor) anchors.get(new Integer(cp));
    }
}
