package unnamed;

import org.apache.poi.ddf.EscherClientDataRecord;
import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherSpRecord;
import org.apache.poi.ddf.EscherSpgrRecord;

/**
 * Builds a group's own shape container (its coordinate range, shape record, anchor and client
 * data); TextBoxShapeRecordBuilder builds its OBJ record (object type 0, with a group marker).
 * The same number is used as shape id and object id.
 */
public class GroupShapeRecordBuilder extends TextBoxShapeRecordBuilder {

    GroupShapeRecordBuilder(ColorRangeList group, int shapeId) {
        super(0, shapeId, true);
        container = new EscherContainerRecord();
        container.setRecordId(EscherContainerRecord.SP_CONTAINER);
        container.setOptions((short) 15);
        EscherSpgrRecord spgr = new EscherSpgrRecord();
        spgr.setRecordId(EscherSpgrRecord.RECORD_ID);
        spgr.setOptions((short) 1);
        spgr.setRectX1(group.getStartPos());
        spgr.setRectY1(group.getEndPos());
        spgr.setRectX2(group.getMaxValue());
        spgr.setRectY2(group.getMinValue());
        EscherSpRecord sp = new EscherSpRecord();
        sp.setRecordId(EscherSpRecord.RECORD_ID);
        sp.setOptions((short) 2);
        sp.setShapeId(shapeId);
        sp.setFlags(EscherSpRecord.FLAG_GROUP | EscherSpRecord.FLAG_HAVEANCHOR);
        EscherClientDataRecord clientData = new EscherClientDataRecord();
        clientData.setRecordId(EscherClientDataRecord.RECORD_ID);
        clientData.setOptions((short) 0);
        container.addChildRecord(spgr);
        container.addChildRecord(sp);
        container.addChildRecord(createRecord(group.getAnchor()));
        container.addChildRecord(clientData);
    }
}
