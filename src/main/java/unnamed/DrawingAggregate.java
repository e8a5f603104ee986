package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.poi.ddf.DefaultEscherRecordFactory;
import org.apache.poi.ddf.EscherClientAnchorRecord;
import org.apache.poi.ddf.EscherClientDataRecord;
import org.apache.poi.ddf.EscherRecord;
import org.apache.poi.ddf.EscherRecordFactory;
import org.apache.poi.ddf.EscherTextboxRecord;
import org.apache.poi.hssf.model.DrawingManager2;
import org.apache.poi.hssf.record.CommonObjectDataSubRecord;
import org.apache.poi.hssf.record.DrawingRecord;
import org.apache.poi.hssf.record.ObjRecord;
import org.apache.poi.hssf.record.Record;
import org.apache.poi.hssf.record.RecordBase;
import org.apache.poi.hssf.record.TextObjectRecord;

/**
 * A run of DRAWING records and the OBJ / TXO records between them, decoded into escher records.
 * shapeToObj pairs each shape's client anchor with its OBJ or TXO record.
 */
public final class DrawingAggregate extends SerializableRecord {

    Map shapeToObj = new HashMap();
    private final List escherRecords = new ArrayList();
    private final List sourceRecords = new ArrayList();
    private final DrawingManager2 drawingManager;
    private ShapeGroup patriarch;

    private DrawingAggregate(DrawingManager2 drawingManager) {
        this.drawingManager = drawingManager;
    }

    private static boolean isObjectRecord(List records, int loc) {
        Object r = records.get(loc);
        return r instanceof ObjRecord || r instanceof TextObjectRecord;
    }

    private static boolean isDrawingRecord(List records, int loc) {
        return records.get(loc) instanceof DrawingRecord;
    }

    /** Decodes the drawing records from loc on, as long as each is followed by an object record. */
    public static DrawingAggregate createAggregate(List records, int loc, DrawingManager2 drawingManager) {
        // Client anchors, client data and client text boxes, in file order.
        final List anchors = new ArrayList();
        EscherRecordFactory factory = new DefaultEscherRecordFactory() {
            @Override
            public EscherRecord createRecord(byte[] data, int offset) {
                EscherRecord r = super.createRecord(data, offset);
                if (r instanceof EscherClientAnchorRecord || r.getRecordId() == EscherClientDataRecord.RECORD_ID
                        || r.getRecordId() == EscherTextboxRecord.RECORD_ID) {
                    anchors.add(r);
                }
                return r;
            }
        };
        DrawingAggregate agg = new DrawingAggregate(drawingManager);
        int size = 0;
        int i = loc;
        while (i + 1 < records.size() && isDrawingRecord(records, i) && isObjectRecord(records, i + 1)) {
            size += ((DrawingRecord) records.get(i)).getData().length;
            i += 2;
        }
        byte[] buffer = new byte[size];
        int offset = 0;
        List objects = new ArrayList();
        for (i = loc; i + 1 < records.size() && isDrawingRecord(records, i) && isObjectRecord(records, i + 1); i += 2) {
            byte[] data = ((DrawingRecord) records.get(i)).getData();
            System.arraycopy(data, 0, buffer, offset, data.length);
            offset += data.length;
            objects.add(records.get(i + 1));
            agg.sourceRecords.add(records.get(i));
            agg.sourceRecords.add(records.get(i + 1));
        }
        int pos = 0;
        while (pos < size) {
            EscherRecord r = factory.createRecord(buffer, pos);
            int read = r.fillFields(buffer, pos, factory);
            agg.escherRecords.add(r);
            pos += read;
        }
        // Each client data or text box record takes the next object; a shape's client anchor is
        // paired with the object of its client data (a text box's TXO and a group child's OBJ
        // are taken but not paired).
        Object anchor = null;
        int k = 0;
        for (int m = 0; m < anchors.size() && k < objects.size(); m++) {
            EscherRecord r = (EscherRecord) anchors.get(m);
            if (r instanceof EscherClientAnchorRecord) {
                anchor = r;
            } else {
                Object o = objects.get(k++);
                if (anchor != null && r.getRecordId() == EscherClientDataRecord.RECORD_ID) {
                    agg.shapeToObj.put(anchor, o);
                }
                anchor = null;
            }
        }
        return agg;
    }

    /** How many records of the sheet this aggregate was made from. */
    public int getRecordsRead() {
        return sourceRecords.size();
    }

    public List getEscherRecords() {
        return escherRecords;
    }

    /** Whether one of the objects is a chart (object type 5). */
    public boolean isChart() {
        for (int i = 1; i < sourceRecords.size(); i += 2) {
            Object r = sourceRecords.get(i);
            if (r instanceof ObjRecord && !((ObjRecord) r).getSubRecords().isEmpty()) {
                Object sub = ((ObjRecord) r).getSubRecords().get(0);
                if (sub instanceof CommonObjectDataSubRecord
                        && ((CommonObjectDataSubRecord) sub).getObjectType() == 5) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setPatriarch(ShapeGroup patriarch) {
        this.patriarch = patriarch;
    }

    public ShapeGroup getPatriarch() {
        return patriarch;
    }

    /** Turns the shapes into the patriarch's groups, pictures, text boxes and simple shapes. */
    public void convertRecordsToUserModelNew() {
        patriarch.readShapes(escherRecords, objectRecords(), false);
    }

    /** As convertRecordsToUserModelNew, keeping only the chart frames, for a chart's group. */
    public void convertRecordsToUserModelForCharts(DrawingAggregate agg, ShapeGroup group) {
        group.readShapes(agg.escherRecords, agg.objectRecords(), true);
    }

    /** The OBJ and TXO records, in the order of the shapes' client data and text box records. */
    private Iterator objectRecords() {
        List objects = new ArrayList();
        for (int i = 1; i < sourceRecords.size(); i += 2) {
            objects.add(sourceRecords.get(i));
        }
        return objects.iterator();
    }

    /** Written back as it was read. */
    @Override
    public void serializeFields(RecordHandler rv) {
        for (int i = 0; i < sourceRecords.size(); i++) {
            rv.handleRecord((Record) sourceRecords.get(i));
        }
    }
}
