/*
 * Checks that slices cut from one MarkableInputStream read only their own byte ranges, and that
 * opening a second slice makes the first slice's open stream throw on its next read.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MarkableInputStreamTest {

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[3];
        // The three-byte buffer makes the five-byte slice take a full read and then a partial one,
        // 3 then 2 bytes. The loop stops at the first count of zero or less, such as -1 at the
        // slice's end.
        for (int n; (n = in.read(buf, 0, buf.length)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void slicesReadTheirOwnBytesAndOpeningAnotherInvalidatesTheFirst() throws IOException {
        MarkableInputStream source = new MarkableInputStream(new ByteArrayInputStream("0123456789".getBytes()));
        // Offset 2, length 5 of the digits gives 23456; offset 7, length 3 gives 789.
        StreamSource picture = source.createSlice(2, 5);
        StreamSource other = source.createSlice(7, 3);

        assertArrayEquals("23456".getBytes(), readAll(picture.openStream()));
        // a slice can be opened again: the shared stream is rewound
        InputStream first = picture.openStream();
        assertEquals('2', first.read());
        assertArrayEquals("789".getBytes(), readAll(other.openStream()));
        try {
            first.read();
            fail("a slice read after another slice was opened");
        } catch (IOException expected) {
        }
    }
}
