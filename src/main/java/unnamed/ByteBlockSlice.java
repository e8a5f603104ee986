/*
 * Presents byte data as fixed 64-byte blocks, each slice being a shared ByteBuffer plus a start
 * offset. The static helpers cut a buffer or byte array into slices, split larger blocks into
 * eight slices each, pad a list up to a multiple of eight, and copy a byte range that spans
 * several slices. Every read first sets the shared buffer's position to the slice's own offset, so
 * no method depends on a position left behind by another call.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ByteBlockSlice implements BinaryBlock, StreamWritable
{
    private ByteBuffer buffer;
    private int offset;
    
    private ByteBlockSlice(final ByteBuffer buffer, final int offset) {
        this.buffer = buffer;
        this.offset = offset;
    }
    
    public static int toBlockSize(final int count) {
        return count * 64;
    }
    
    /**
     * Rounds the list size up to a multiple of 8 by adding blocks filled with -1 and returns the
     * number of groups of 8. Example: 10 entries gives 2 groups, and 6 blocks are added; an empty
     * list stays empty and returns 0.
     */
    public static int padToBlockMultiple(final List list) {
        int i;
        final int size = i = list.size();
        final int groups = (size + 8 - 1) / 8;
        final int target = groups * 8;
        while (i < target) {
            list.add(createFilledBlock());
            ++i;
        }
        return groups;
    }
    
    /**
     * Each source block becomes eight slices at its own offset plus 0, 64 and so on up to 448, all
     * over the source's buffer.
     */
    public static List wrapBlocks(final BinaryBlock[] blocks) {
        final ArrayList<ByteBlockSlice> list = new ArrayList<ByteBlockSlice>();
        int i = 0;
        while (i < blocks.length) {
            final BinaryBlock binaryBlock = blocks[i];
            final int offset = binaryBlock.getOffset();
            final ByteBuffer buffer = binaryBlock.toBuffer();
            int j = 0;
            while (j < 8) {
                list.add(new ByteBlockSlice(buffer, j * 64 + offset));
                ++j;
            }
            ++i;
        }
        return list;
    }
    
    /**
     * Copies up to length bytes, capped at dst.length, starting at an absolute position. The first
     * slice's buffer is used for every block, so all slices passed in must share one buffer.
     * Example: position 100 and count 200 span blocks 1 to 4, copying 28, 64, 64 and then 44
     * bytes.
     */
    public static void readBlocks(final StreamWritable[] blocks, final byte[] dst, final int position, final int dstOffset, final int length) {
        final int firstBlock = position / 64;
        final int blockOffset = position % 64;
        final int count = Math.min(dst.length, length);
        final int lastBlock = (position + count - 1) / 64;
        final ByteBuffer buffer = ((ByteBlockSlice)blocks[firstBlock]).buffer;
        if (firstBlock == lastBlock) {
            ((Buffer)buffer).position(((ByteBlockSlice)blocks[firstBlock]).offset + blockOffset);
            buffer.get(dst, dstOffset, count);
        }
        else {
            ((Buffer)buffer).position(((ByteBlockSlice)blocks[firstBlock]).offset + blockOffset);
            // Each partial get is also capped at what the buffer has left past that slice's
            // offset.
            buffer.get(dst, dstOffset, Math.min(64 - blockOffset, buffer.remaining()));
            int dstPos = 64 - blockOffset + dstOffset;
            for (int block = firstBlock + 1; block < lastBlock; ++block, dstPos += 64) {
                ((Buffer)buffer).position(((ByteBlockSlice)blocks[block]).offset);
                buffer.get(dst, dstPos, Math.min(64, buffer.remaining()));
            }
            ((Buffer)buffer).position(((ByteBlockSlice)blocks[lastBlock]).offset);
            buffer.get(dst, dstPos, Math.min(count - (dstPos - dstOffset), buffer.remaining()));
        }
    }
    
    /**
     * Makes ceil(size/64) slices over the given buffer at offsets 0, 64 and so on, without
     * copying.
     */
    public static ByteBlockSlice[] splitBuffer(final ByteBuffer byteBuffer, final int size) {
        final ByteBlockSlice[] slices = new ByteBlockSlice[blockCountFor(size)];
        for (int i = 0; i < slices.length; ++i) {
            slices[i] = new ByteBlockSlice(byteBuffer, i * 64);
        }
        return slices;
    }
    
    /**
     * Copies the bytes into an array rounded up to whole blocks and sets the tail to -1, but the
     * wrapped buffer's limit is size. Example: size 100 gives 2 slices over a 128-byte array.
     */
    public static ByteBlockSlice[] splitBytes(final byte[] bytes, final int size) {
        final ByteBlockSlice[] slices = new ByteBlockSlice[blockCountFor(size)];
        final byte[] padded = new byte[slices.length * 64];
        System.arraycopy(bytes, 0, padded, 0, Math.min(size, bytes.length));
        Arrays.fill(padded, Math.min(size, bytes.length), padded.length, (byte)(-1));
        final ByteBuffer wrap = ByteBuffer.wrap(padded, 0, size);
        int offset = 0;
        for (int i = 0; i < slices.length; ++i) {
            slices[i] = new ByteBlockSlice(wrap, offset);
            offset += 64;
        }
        return slices;
    }
    
    private static int blockCountFor(final int size) {
        return (size + 64 - 1) / 64;
    }
    
    private static ByteBlockSlice createFilledBlock() {
        final byte[] bytes = new byte[64];
        Arrays.fill(bytes, (byte)(-1));
        return new ByteBlockSlice(ByteBuffer.wrap(bytes, 0, bytes.length), 0);
    }
    
    @Override
    public ByteBuffer toBuffer() {
        return this.buffer;
    }
    
    @Override
    public void writeBytes(final byte[] dst) {
        ((Buffer)this.buffer).position(this.offset);
        this.buffer.get(dst);
    }
    
    @Override
    public int getLength() {
        return 64;
    }
    
    @Override
    public void writeTo(final OutputStream outputStream) throws IOException {
        final byte[] block = new byte[64];
        ((Buffer)this.buffer).position(this.offset);
        // Near the buffer's limit (36 bytes left for the second slice of a 100-byte split), it
        // writes the remaining bytes and then zero bytes up to 64.
        if (this.buffer.remaining() < 64) {
            final byte[] data = new byte[this.buffer.remaining()];
            final byte[] padding = new byte[64 - this.buffer.remaining()];
            this.buffer.get(data);
            outputStream.write(data);
            outputStream.write(padding);
        }
        else {
            ((Buffer)this.buffer).position(this.offset);
            this.buffer.get(block);
            outputStream.write(block);
        }
    }
    
    @Override
    public int getOffset() {
        return this.offset;
    }
}
