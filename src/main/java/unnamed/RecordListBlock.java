/*
 * A block built from a list of records, copied into a ByteBlockSlice array and handed to the base
 * class. Any element that is not a ByteBlockSlice makes toArray throw ArrayStoreException.
 */
package unnamed;

import java.util.List;

public class RecordListBlock extends RecordBlock {
    public RecordListBlock(List records) {
        super.setRecords((ByteBlockSlice[]) records.toArray(new ByteBlockSlice[records.size()]));
    }
}
