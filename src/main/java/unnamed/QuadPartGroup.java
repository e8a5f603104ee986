/*
 * Packs a list of records into groups of four, each group written in order, and pads the last
 * group with DisabledDrawable records.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public class QuadPartGroup extends OleStructure {
    private AbstractFileRecord[] elements;

    /**
     * Needs at least four entries in contents, starting at offset.
     */
    private QuadPartGroup(AbstractFileRecord[] contents, int offset) {
        elements = new AbstractFileRecord[4];
        for (int i = 0; i < 4; i++) {
            elements[i] = contents[offset + i];
        }
    }

    /**
     * The count rounds up: 5 records give (5 + 3) / 4 = 2 groups, with slots 5 to 7 padded, and an
     * empty list gives no groups. Every element must be an AbstractFileRecord for the toArray copy
     * to succeed.
     */
    public static StreamWritable[] split(List contents) {
        int count = (contents.size() + 4 - 1) / 4;
        AbstractFileRecord[] elements = new AbstractFileRecord[count * 4];
        System.arraycopy(contents.toArray(new AbstractFileRecord[0]), 0, elements, 0, contents.size());
        for (int i = contents.size(); i < elements.length; i++) {
            elements[i] = new DisabledDrawable();
        }
        StreamWritable[] result = new StreamWritable[count];
        for (int i = 0; i < count; i++) {
            result[i] = new QuadPartGroup(elements, i * 4);
        }
        return result;
    }

    @Override
    public void writeTo(OutputStream outputStream) throws IOException {
        for (int i = 0; i < 4; i++) {
            elements[i].writeTo(outputStream);
        }
    }
}
