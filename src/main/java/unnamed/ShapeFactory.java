/*
 * Chooses which shape class to build for an Escher container record. createShape sends group
 * containers to createOleShape and all others to createShapeByType. createShapeByType switches on
 * the shape record's instance value and, for some values, checks geometry properties or PowerPoint
 * records embedded in client data, which findChildRecord extracts. Each new shape receives the
 * container and the given escherShape.
 */
package unnamed;

import org.apache.poi.ddf.EscherProperties;
import org.apache.poi.ddf.EscherSimpleProperty;
import java.util.List;

import org.apache.poi.ddf.EscherClientDataRecord;
import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherOptRecord;
import org.apache.poi.ddf.EscherRecord;
import org.apache.poi.ddf.EscherSpRecord;
import org.apache.poi.hslf.record.InteractiveInfo;
import org.apache.poi.hslf.record.OEShapeAtom;
import org.apache.poi.hslf.record.Record;
import org.apache.poi.hslf.record.RecordTypes;

public class ShapeFactory {
    public static final HashtableHolder hashtableHolder = new HashtableHolder();
    public static EscherShape createShapeByType(EscherContainerRecord escherContainer, EscherShape escherShape){
        EscherShape shape = null;
        // The switch dereferences this record, so the container must hold an EscherSpRecord child.
        EscherSpRecord spRecord = escherContainer.getChildById(EscherSpRecord.RECORD_ID);
        EscherOptRecord opt = (EscherOptRecord) EscherShape.findChildRecord(escherContainer, EscherOptRecord.RECORD_ID);
        InteractiveInfo r;
        // The instance value is the shape type number. Any number not listed falls through to
        // PathShapeContainer.
        switch(spRecord.getInstance()) {
            case 0:
                // custom geometry: vertices and segment info are both present
                if (EscherShape.getOptProperty(opt, EscherProperties.GEOMETRY__VERTICES) != null &&
                        EscherShape.getOptProperty(opt, EscherProperties.GEOMETRY__SEGMENTINFO) != null) {
                    shape = new FreeformShape(escherContainer, escherShape);
                } else {
                    shape = new AdjustableShape(escherContainer, escherShape);
                }
                break;
            // For 75 and 201, the choice runs in order: an interactive action of 5 or 6, otherwise
            // a present OEShapeAtom, otherwise PictureShape. An interactive record with any other
            // action skips the atom test and also ends as PictureShape.
            case 75:
            case 201:
                r = (InteractiveInfo) findChildRecord(escherContainer, RecordTypes.InteractiveInfo.typeID);
                OEShapeAtom shapeAtom = (OEShapeAtom) findChildRecord(escherContainer, RecordTypes.OEShapeAtom.typeID);
                if (r != null && r.getInteractiveInfoAtom() != null) {
                    // shape kind depends on the interactive action
                    switch (r.getInteractiveInfoAtom().getAction()) {
                        case 5:
                            shape = new EscherShapeContainer(escherContainer, escherShape);
                            break;
                        case 6:
                            shape = new ActionShape(escherContainer, escherShape);
                            break;
                    }
                } else if (shapeAtom != null) {
                    shape = new EscherShapeContainer(escherContainer, escherShape);
                }
                if (shape == null) {
                    shape = new PictureShape(escherContainer, escherShape);
                }
                break;
            case 202:
                shape = new PptTextBoxShape(escherContainer, escherShape);
                break;
            case 100:
                // This uses the same test as case 0: a freeform needs both the vertices and the
                // segment-info properties, and either one alone gives AdjustableShape.
                if (EscherShape.getOptProperty(opt, EscherProperties.GEOMETRY__VERTICES) != null &&
                        EscherShape.getOptProperty(opt, EscherProperties.GEOMETRY__SEGMENTINFO) != null) {
                    shape = new FreeformShape(escherContainer, escherShape);
                } else {
                    shape = new AdjustableShape(escherContainer, escherShape);
                }
                break;
            case 20:
                shape = new LineShape(escherContainer, escherShape);
                break;
            // The nine type numbers 32 to 40 all map to ConnectorShape.
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
                shape = new ConnectorShape(escherContainer, escherShape);
                break;
            default:
                shape = new PathShapeContainer(escherContainer, escherShape);
        }
        return shape;
    }
    /**
     * Returns the first embedded record of the given type, taken from the first client-data child
     * that holds one, or null if none match. Each client-data record is serialized and its body
     * parsed after the 8-byte Escher header, so a 20-byte record is scanned from byte 8 for 12
     * bytes.
     */
    protected static Record findChildRecord(EscherContainerRecord escherContainer, int typeId) {
        Record record = null;
        // This is an unchecked cast of the child list; every element is treated as an
        // EscherRecord.
        for (EscherRecord escherRecord: (List<EscherRecord>) escherContainer.getChildRecords()) {
            if (escherRecord.getRecordId() == EscherClientDataRecord.RECORD_ID) {
                byte[] data = escherRecord.serialize();
                Record[] records = Record.findChildRecords(data, 8, data.length - 8);
                for (int i=0; i<records.length; i++){

                    if (records[i].getRecordType() == typeId) {
                        return records[i];
                    }

                }
            }
        }
        return record;
    }

    /**
     * Child 0 must be a container record. That cast happens outside the try, so a wrong type
     * propagates. Any failure while parsing record 0xf122, including an empty result list or a
     * non-EscherSimpleProperty entry, is swallowed and yields a GenericShape. An OleShape is built only
     * when property 0x39f has its low bit set.
     */
    public static GenericShape createOleShape(EscherContainerRecord escherContainer, EscherShape escherShape) {
        GenericShape shape = null;
        EscherRecord oleContainer = EscherShape.findChildRecord(
                (EscherContainerRecord)escherContainer.getChild(0), 0xf122);
        if (oleContainer != null) {
            try {
                // The serialized record is parsed from offset 8, past its header, with its
                // instance value passed along; only the first parsed entry is examined.
                EscherSimpleProperty oleStream = (EscherSimpleProperty) new ShapeParser().parseShapes(
                        oleContainer.serialize(), 8, oleContainer.getInstance()).get(0);
                if (oleStream.getPropertyNumber() == 0x39f && (oleStream.getPropertyValue() & 1) == 1) {
                    shape = new OleShape(escherContainer, escherShape);
                }

            } catch (Exception e) {
                //ignore
            }
        }
        if (shape == null) {
            shape = new GenericShape(escherContainer, escherShape);
        }
        return shape;
    }

    public static EscherShape createShape(EscherContainerRecord escherContainer, EscherShape escherShape) {
        EscherShape shape;
        // Both branches return a non-null shape: every case in createShapeByType assigns one, and
        // createOleShape falls back to GenericShape.
        if (escherContainer.getRecordId() == EscherContainerRecord.SPGR_CONTAINER) {
            shape = createOleShape(escherContainer, escherShape);
        } else {
            shape = createShapeByType(escherContainer, escherShape);
        }
        return shape;
    }
}
