/*
 * Serializes a property section: the copy constructor wraps each property as a WritableProperty,
 * and toBytes builds the bytes that getSize and writeTo both use, rebuilding them on every call.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

import org.apache.poi.hpsf.WritingNotSupportedException;

/**
 * A section being written: size, property count, the id/offset list in id order, then the values.
 * Strings are written in the codepage that property 1 names, if any.
 */
public class RecordWrapper extends PropertySection {

    public RecordWrapper() {
    }

    /**
     * Wrapping every property keeps the WritableProperty cast in toBytes valid.
     */
    public RecordWrapper(PropertySection section) {
        id = section.getId();
        SectionProperty[] source = section.getProperties();
        properties = new SectionProperty[source.length];
        for (int i = 0; i < source.length; i++) {
            properties[i] = new WritableProperty(source[i]);
        }
    }

    /** The written length; a value that can't be written is reported through the runtime exception. */
    public int getSize() {
        // Checked failures are wrapped because getSize declares none.
        try {
            return toBytes().length;
        } catch (IOException e) {
            throw new CausedRuntimeException(e);
        } catch (WritingNotSupportedException e) {
            throw new CausedRuntimeException(e);
        }
    }

    public int writeTo(OutputStream out) throws IOException, WritingNotSupportedException {
        byte[] bytes = toBytes();
        out.write(bytes);
        return bytes.length;
    }

    private byte[] toBytes() throws IOException, WritingNotSupportedException {
        Object codepage = getProperty(1);
        // A missing or non-numeric property 1 gives -1 for every writeValue call.
        int cp = codepage instanceof Number ? ((Number) codepage).intValue() : -1;
        SectionProperty[] sorted = properties.clone();
        Arrays.sort(sorted, new OrderComparator(this));
        ByteArrayOutputStream list = new ByteArrayOutputStream();
        ByteArrayOutputStream values = new ByteArrayOutputStream();
        // Offsets count from the section start: the 8-byte size and count header, then 8 bytes per
        // id/offset entry, so three properties put the first value at 32; each written length
        // advances it, leaving the total size after the loop.
        int position = 8 + sorted.length * 8;
        for (int i = 0; i < sorted.length; i++) {
            BinaryWriter.writeUnsigned(list, sorted[i].getId());
            BinaryWriter.writeUnsigned(list, position);
            position += ((WritableProperty) sorted[i]).writeValue(values, cp);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BinaryWriter.write(out, position);
        BinaryWriter.write(out, sorted.length);
        list.writeTo(out);
        values.writeTo(out);
        return out.toByteArray();
    }
}
