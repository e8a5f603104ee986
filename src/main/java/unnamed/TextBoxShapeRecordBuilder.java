/*
 * Produces the two record sets an HSSF drawing needs for a text box: an Escher shape container and
 * an OBJ record, both returned through the ShapeBuilder getters. The text box constructor first
 * runs the three-argument constructor to fill the OBJ record, then builds the container. The group
 * form never sets the container, so getContainerRecord returns null for it. The one shape id
 * passed in is written into both records.
 */
package unnamed;

import org.apache.poi.ddf.EscherClientDataRecord;
import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherOptRecord;
import org.apache.poi.ddf.EscherProperties;
import org.apache.poi.ddf.EscherSimpleProperty;
import org.apache.poi.ddf.EscherSpRecord;
import org.apache.poi.ddf.EscherTextboxRecord;
import org.apache.poi.hssf.record.CommonObjectDataSubRecord;
import org.apache.poi.hssf.record.EndSubRecord;
import org.apache.poi.hssf.record.GroupMarkerSubRecord;
import org.apache.poi.hssf.record.ObjRecord;

/**
 * Builds the drawing container (with its client text box record) and the OBJ record of a text
 * box. The same number is used as both the shape id and the object id.
 */
public class TextBoxShapeRecordBuilder extends ShapeBuilder {
    /**
     * Null after the three-argument constructor; only the text box constructor sets it.
     */
    EscherContainerRecord container;
    private ObjRecord objRecord;

    TextBoxShapeRecordBuilder(TextBoxShape box, int shapeId) {
        this(box.getShapeType(), shapeId, false);
        container = buildContainer(box, shapeId);
    }

    /**
     * Builds the OBJ record alone, with a group marker for a group; GroupShapeRecordBuilder
     * builds its own container.
     */
    TextBoxShapeRecordBuilder(int objectType, int shapeId, boolean group) {
        objRecord = new ObjRecord();
        CommonObjectDataSubRecord cmo = new CommonObjectDataSubRecord();
        // Object type and id are narrowed to short, so values above 32767 do not keep their value.
        cmo.setObjectType((short) objectType);
        cmo.setObjectId((short) shapeId);
        cmo.setLocked(true);
        cmo.setPrintable(true);
        cmo.setAutofill(true);
        cmo.setAutoline(true);
        objRecord.addSubRecord(cmo);
        // The group marker has to sit before the end subrecord, so it is added here, between the
        // common data and the end.
        if (group) {
            objRecord.addSubRecord(new GroupMarkerSubRecord());
        }
        // Added last because the end subrecord closes the OBJ record's subrecord list.
        objRecord.addSubRecord(new EndSubRecord());
    }

    private EscherContainerRecord buildContainer(TextBoxShape box, int shapeId) {
        EscherContainerRecord spContainer = new EscherContainerRecord();
        EscherSpRecord sp = new EscherSpRecord();
        EscherOptRecord opt = new EscherOptRecord();
        EscherClientDataRecord clientData = new EscherClientDataRecord();
        EscherTextboxRecord textbox = new EscherTextboxRecord();
        spContainer.setRecordId(EscherContainerRecord.SP_CONTAINER);
        // Options of 0xF mark this record as a container of child records.
        spContainer.setOptions((short) 15);
        sp.setRecordId(EscherSpRecord.RECORD_ID);
        // Shape type 202 (text box) from bit 4 up, version 2.
        sp.setOptions((short) (202 << 4 | 2));
        sp.setShapeId(shapeId);
        // The anchor this flag announces is added as the third child below.
        sp.setFlags(EscherSpRecord.FLAG_HAVEANCHOR | EscherSpRecord.FLAG_HASSHAPETYPE);
        opt.setRecordId(EscherOptRecord.RECORD_ID);
        // Text id, then the left, top, right and bottom margins.
        opt.addEscherProperty(new EscherSimpleProperty(EscherProperties.TEXT__TEXTID, 0));
        opt.addEscherProperty(new EscherSimpleProperty(EscherProperties.TEXT__TEXTLEFT, box.getLeft()));
        opt.addEscherProperty(new EscherSimpleProperty(EscherProperties.TEXT__TEXTTOP, box.getTop()));
        opt.addEscherProperty(new EscherSimpleProperty(EscherProperties.TEXT__TEXTRIGHT, box.getRight()));
        opt.addEscherProperty(new EscherSimpleProperty(EscherProperties.TEXT__TEXTBOTTOM, box.getBottom()));
        // The same opt record goes to writeProperties, so the box's other properties join the text
        // margins.
        writeProperties(box, opt);
        clientData.setRecordId(EscherClientDataRecord.RECORD_ID);
        clientData.setOptions((short) 0);
        textbox.setRecordId(EscherTextboxRecord.RECORD_ID);
        textbox.setOptions((short) 0);
        // Children go in the order shape, options, anchor, client data, then the client text box
        // record.
        spContainer.addChildRecord(sp);
        spContainer.addChildRecord(opt);
        spContainer.addChildRecord(createRecord(box.getAnchor()));
        spContainer.addChildRecord(clientData);
        spContainer.addChildRecord(textbox);
        return spContainer;
    }

    @Override
    public EscherContainerRecord getContainerRecord() {
        return container;
    }

    @Override
    public ObjRecord getObjRecord() {
        return objRecord;
    }
}
