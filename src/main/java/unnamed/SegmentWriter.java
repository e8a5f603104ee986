/*
 * Lays out the children of a list of shape containers as one run of block-sized items. The
 * constructor gives each container the start block allocated for its children in the IndexTable,
 * or the fixed value 0xfffffffe when it has none. It then records the item count in the header and
 * pads the items to a block multiple. getIndex returns the padded total length, setIndex passes a
 * start block to the header, and writeTo writes the items in container order.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SegmentWriter implements Countable, StreamWritable {
    private IndexTable table;
    private List items;
    private DocumentHeader writer;
    private int totalLength;

    public SegmentWriter(List containers, DocumentHeader streamWriter) {
        this.table = new IndexTable();
        this.items = new ArrayList();
        this.totalLength = 0;
        writer = streamWriter;
        for (Iterator iter = containers.iterator(); iter.hasNext();) {
            ShapeContainer container = (ShapeContainer) iter.next();
            // This local hides the field of the same name, so the field is reached as this.items.
            StreamWritable[] items = container.getChildren();
            if (items.length == 0) {
                container.setIndex(0xfffffffe);
            } else {
                container.setIndex(table.allocateBlocks(items.length));
                for (int i = 0; i < items.length; i++) {
                    this.items.add(items[i]);
                }

            }
        }

        // Called once, after every container has taken its blocks.
        table.finishAllocation();
        writer.setSize(this.items.size());
        totalLength = ByteBlockSlice.padToBlockMultiple(this.items);
    }

    @Override
    public int getIndex() {
        return totalLength;
    }

    @Override
    public void setIndex(int len) {
        writer.setStartBlock(len);
    }

    public int getBlockCount() {
        // Rounds up to whole 16-byte blocks; for example, a length of 33 gives 3.
        return (totalLength + 15) / 16;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        StreamWritable item;
        // The update clause does the writing, so each item is fetched in the body and then
        // written.
        for (Iterator iter = items.iterator(); iter.hasNext(); item.writeTo(out))
            item = (StreamWritable) iter.next();

    }

    public IndexTable getTable() {
        return table;
    }
}
