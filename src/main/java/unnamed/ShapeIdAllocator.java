package unnamed;

import java.util.HashMap;

import org.apache.poi.ddf.EscherDgRecord;
import org.apache.poi.ddf.EscherDggRecord;

/** Doles out shape IDs as needed. */
public class ShapeIdAllocator {
    /**
     * Keyed by Short drawing id and filled only by createDrawingRecord.
     */
    HashMap recordsById = new HashMap();
    EscherDggRecord dggRecord;
    public ShapeIdAllocator(EscherDggRecord dggRecord) {
        this.dggRecord = dggRecord;
    }

    /**
     * Assigns a new shape id for the given drawing record.
     */
    public int assignShapeId(short drawingId) {
        // drawingId must come from createDrawingRecord, or dg is null and the next line throws
        // NullPointerException.
        EscherDgRecord dg = (EscherDgRecord)recordsById.get(new Short(drawingId));
        int base = 0;
        // A remainder of 1023 means the last shape id sits at the end of a 1024-wide block, for example 1023
        // or 2047.
        if(dg.getLastMSOSPID() % 1024 == 1023) {
            base = nextBlockStart();
            dggRecord.addCluster(drawingId, 1);
        } else {
            for(int j = 0; j < dggRecord.getFileIdClusters().length; j++) {
                EscherDggRecord.FileIdCluster idCluster = dggRecord.getFileIdClusters()[j];
                if(idCluster.getDrawingGroupId() == drawingId && idCluster.getNumShapeIdsUsed() != 1024) {
                    idCluster.incrementShapeId();
                }
                base = dg.getLastMSOSPID() == -1 ? nextBlockStart() : dg.getLastMSOSPID() + 1;
            }
        }
        dggRecord.setNumShapesSaved(dggRecord.getNumShapesSaved() + 1);
        if(base >= dggRecord.getShapeIdMax())
            dggRecord.setShapeIdMax(base + 1);
        dg.setLastMSOSPID(base);
        dg.incrementShapeCount();
        return base;
    }
    public EscherDgRecord createDrawingRecord() {
        EscherDgRecord dg = new EscherDgRecord();
        dg.setRecordId((short)61448);

        short drawingId = nextDrawingId();
        // The drawing id is stored shifted left 4 bits, so id 3 becomes 48.
        dg.setOptions((short)(drawingId << 4));

        dg.setNumShapes(0);
        dg.setLastMSOSPID(-1);

        dggRecord.addCluster(drawingId, 0);
        dggRecord.setDrawingsSaved(dggRecord.getDrawingsSaved() + 1);

        recordsById.put(new Short(drawingId), dg);

        return dg;
    }

    /**
     * Finds an unused drawing group id for a new group.
     */
    short nextDrawingId() {
        // Ids start at 1, and the lowest unused one is taken.
        short i = 1;
        while(hasDrawingId(i)) {
            i++;
        }
        return i;
    }

    /**
     * Does the given drawing id exists
     */
    boolean hasDrawingId(short id) {
        for(int i = 0; i < dggRecord.getFileIdClusters().length; i++) {
            if(dggRecord.getFileIdClusters()[i].getDrawingGroupId() == id)
                return true;
        }
        return false;
    }

    /**
     * Returns the starting index of the next group.
     */
    int nextBlockStart() {
        // Rounds up to the next multiple of 1024: 2500 gives 3072, and 2048 also gives 3072.
        return ((dggRecord.getShapeIdMax() / 1024) + 1) * 1024;
    }

    public EscherDggRecord getDggRecord() {
        return dggRecord;
    }
}
