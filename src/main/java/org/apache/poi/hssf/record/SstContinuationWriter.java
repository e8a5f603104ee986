/*
 * Writes the shared-strings record into a caller's byte array: a header through SSTRecordHeader,
 * then each UnicodeString in list order. While writing, it records the byte position of every
 * eighth string in offsets and startOffsets, which are sized by ExtSSTRecord for the list size.
 * After the loop it patches the length field of the last continuation record, whose position
 * UnicodeRecordStats tracked. It returns the total bytes written, and callers read the position
 * arrays through the getters after serialize.
 */
package org.apache.poi.hssf.record;

import unnamed.ByteUtils;
import unnamed.IndexedList;

public class SstContinuationWriter {
    private IndexedList records;
    private SSTRecordHeader sstWriter;

    /**
     * Entry i is the byte distance from serialize's starting offset to string 8*i; startOffsets
     * holds the same values, and only serialize fills them.
     */
    int[] offsets;
    int[] startOffsets;

    public SstContinuationWriter(IndexedList sharedStringsList2,
            int largestRecordIndex, int optimalRecordLength) {
        this.records = sharedStringsList2;
        this.sstWriter = new SSTRecordHeader(largestRecordIndex, optimalRecordLength);
        int numInfoRecords = ExtSSTRecord
                .getNumberOfInfoRecsForStrings(sharedStringsList2.size());

        this.offsets = new int[numInfoRecords];
        this.startOffsets = new int[numInfoRecords];

    }

    private UnicodeString getString(int index) {
        return getRecordString(records, index);
    }

    private static UnicodeString getRecordString(IndexedList sst,
            int index) {
        return ((UnicodeString) sst.get(index));
    }

    /*
     * Returns the number of bytes that were written
     */
    public int serialize(final int offset, final byte[] data) {
        int pos = offset;
        UnicodeString.UnicodeRecordStats sstrs = new UnicodeString.UnicodeRecordStats();
        // The header goes at the starting offset, and the string stats object is passed so the
        // header and strings share one continuation state; the 12 bytes skipped next are the
        // header's size.
        sstWriter.writeSSTHeader(sstrs, data, pos + 0, 0);

        // skip the SST record header
        pos += 12;

        for (int j = 0; j < records.size(); j++) {
            // Every eighth string starts a bucket: j = 0, 8 and 16 fill slots 0, 1 and 2. Buckets
            // from 128 on (j of 1024 or more) are not recorded.
            if (j % 8 == 0) {
                int bigInterval = j / 8;
                if (bigInterval < 128) {
                    offsets[bigInterval] = pos - offset;
                    startOffsets[bigInterval] = pos - offset;
                }
            }
            UnicodeString string = getString(j);
            pos += string.serialize(sstrs, pos, data);
        }
        // A lastLengthPos of -1 means no length field is pending. Otherwise the length counts the
        // bytes after the 2-byte field: with the field at 100 and pos at 150 it is 48. A value
        // above 8224 throws InternalError.
        if (sstrs.lastLengthPos != -1) {
            short lastRecordLength = (short) (pos - sstrs.lastLengthPos - 2);
            if (lastRecordLength > 8224) {
                throw new InternalError();
            }
            ByteUtils.writeShort(data, sstrs.lastLengthPos,
                    lastRecordLength);
        }

        // The result is relative: starting at 10 and ending at pos 110 gives 100.
        return pos - offset;
    }

    public int[] getOffsets() {
        return offsets;
    }

    public int[] getStartOffsets() {
        return startOffsets;
    }

}
