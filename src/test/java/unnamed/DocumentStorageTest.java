package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Reading a compound document's stream in order and at offsets, as the .doc readers do. */
public class DocumentStorageTest {

    @Test
    public void readsInOrderAndAtOffsetsWithoutMovingThePosition() throws Exception {
        DocumentStorage in = new DocumentStorage(new byte[] {1, 2, 3, 4, 5, 6});
        in.seek(2);
        assertEquals(4, in.available());
        byte[] at = new byte[3];
        assertEquals(2, in.readAt(4, at, 1, 5));
        assertArrayEquals(new byte[] {0, 5, 6}, at);
        assertEquals(-1, in.readAt(6, at, 0, 1));
        assertEquals(3, in.read());
        byte[] rest = new byte[8];
        assertEquals(3, in.read(rest, 0, 8));
        assertEquals(-1, in.read(rest, 0, 8));
        assertEquals(0, in.available());
        assertEquals(1, in.openStream().read());
    }
}
