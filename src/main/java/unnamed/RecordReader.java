package unnamed;

import java.util.List;

import org.apache.poi.hssf.record.Record;

/**
 * Reads a list of records in order, from a start index.
 */
public final class RecordReader {

    private final List records;
    private int index;
    private int countRead;

    public RecordReader(List records, int startIndex) {
        this.records = records;
        this.index = startIndex;
    }

    public List getData() {
        return records;
    }

    public boolean hasNext() {
        return index < records.size();
    }

    public Record nextRecord() {
        if (!hasNext()) {
            throw new RuntimeException("Attempt to read past end of record stream");
        }
        countRead++;
        return (Record) records.get(index++);
    }

    public Record getNext() {
        return nextRecord();
    }

    public Record next() {
        return nextRecord();
    }

    /** The class of the next record, or null at the end. */
    public Class peekClass() {
        if (!hasNext()) {
            return null;
        }
        return records.get(index).getClass();
    }

    public Class peekNextClass() {
        return peekClass();
    }

    /** The sid of the next record, or -1 at the end. */
    public int peekNextSid() {
        if (!hasNext()) {
            return -1;
        }
        return ((Record) records.get(index)).getSid();
    }

    public int getCountRead() {
        return countRead;
    }
}
