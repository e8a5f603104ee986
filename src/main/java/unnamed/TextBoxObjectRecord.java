package unnamed;

import org.apache.poi.ddf.EscherClientDataRecord;
import org.apache.poi.ddf.EscherComplexProperty;
import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherOptRecord;
import org.apache.poi.ddf.EscherRecord;
import org.apache.poi.ddf.EscherSimpleProperty;
import org.apache.poi.ddf.EscherSpRecord;
import org.apache.poi.hssf.record.CommonObjectDataSubRecord;
import org.apache.poi.hssf.record.EndSubRecord;
import org.apache.poi.hssf.record.ObjRecord;

/**
 * Shape builder creating the shape container and object record of a shape.
 */
public class TextBoxObjectRecord extends ShapeBuilder {
    /**
     * Shape container builded from ShapeTypedNode.
     */
    private EscherContainerRecord shapeContainer;
    /**
     * Object data record for showing shape at XL.
     */
    private ObjRecord objRecord;

    /**
     * Create the shape container and object records.
     * @param node - node to create from
     * @param shapeId - shape id to use
     */
    TextBoxObjectRecord(ShapeTypedNode node, int shapeId) {
        // The container and the object record share shapeId; the object record narrows it to
        // short.
        this.shapeContainer = createShapeContainer(node,shapeId);
        this.objRecord = createObjRecord(node,shapeId);
    }

    /**
     * Create the shape container.
     * @param node - node to create from
     * @param shapeId - shape id to use
     * @return - built shape container
     */
    private EscherContainerRecord createShapeContainer(ShapeTypedNode node, int shapeId){
        // node must be a SheetPicture or ClassCastException is thrown.
        final SheetPicture picture = (SheetPicture)node;
        
        EscherContainerRecord spgrContainer = new EscherContainerRecord();
        EscherSpRecord escherSpRecord = new EscherSpRecord();
        EscherOptRecord escherOptRecord = new EscherOptRecord();
        EscherClientDataRecord clientDataRecord = new EscherClientDataRecord();

        spgrContainer.setRecordId(EscherContainerRecord.SP_CONTAINER);
        spgrContainer.setOptions((short) 15);
        
        escherSpRecord.setRecordId(EscherSpRecord.RECORD_ID);
        escherSpRecord.setOptions((short) 1202);
        escherSpRecord.setShapeId(shapeId);
        
        // This initial value must be set first: the flip checks below OR FLAG_FLIPHORIZ or
        // FLAG_FLIPVERT into the flags.
        escherSpRecord.setFlags(EscherSpRecord.FLAG_HAVEANCHOR | EscherSpRecord.FLAG_HASSHAPETYPE);

        escherOptRecord.setRecordId(EscherOptRecord.RECORD_ID);
        escherOptRecord.addEscherProperty(new EscherSimpleProperty(
        		(short) 260, false,true, picture.getPictureIndex()));
        byte[] textName = {'t',0,'e',0,'s',0,'t',0,0,0};// "test" as a UTF-16LE string
        escherOptRecord.addEscherProperty(new EscherComplexProperty(
				(short) 261,true, textName));

        this.writeProperties(picture, escherOptRecord);
         
        SheetAnchor bor = picture.getAnchor();
        
        // isEmpty and isValid are checked separately, so both bits can end up set.
        if(bor.isEmpty()){        	
        	escherSpRecord.setFlags(escherSpRecord.getFlags()|EscherSpRecord.FLAG_FLIPHORIZ);
        }
         if(bor.isValid()){
          escherSpRecord.setFlags(escherSpRecord.getFlags()|EscherSpRecord.FLAG_FLIPVERT);
         }

		EscherRecord lineFormat = createRecord(bor);

        clientDataRecord.setRecordId(EscherClientDataRecord.RECORD_ID);
        clientDataRecord.setOptions((short)0);

        // Children go in this order: sp, opt, line format, then client data.
        spgrContainer.addChildRecord(escherSpRecord);
        spgrContainer.addChildRecord(escherOptRecord);
        spgrContainer.addChildRecord(lineFormat);
        spgrContainer.addChildRecord(clientDataRecord);
      
        return spgrContainer;
    }

    /**
     * Create object data for XL visualization.
     * @param item - Shape Node
     * @return - built obj record
     */
    private ObjRecord createObjRecord(ShapeTypedNode item, int shapeId) {
        ObjRecord objRecord = new ObjRecord();
        CommonObjectDataSubRecord commonObjectBtn = new CommonObjectDataSubRecord();
        // Shape type and id are narrowed to short, so values above 32767 wrap.
        commonObjectBtn.setObjectType((short) item.getShapeType());
        commonObjectBtn.setObjectId((short) shapeId);
        commonObjectBtn.setLocked(true);
        commonObjectBtn.setPrintable(true);
        commonObjectBtn.setAutofill(true);
        commonObjectBtn.setAutoline(true);
        commonObjectBtn.setReserved2(0);
        EndSubRecord end = new EndSubRecord();
        // The common object data comes first and EndSubRecord last.
        objRecord.addSubRecord(commonObjectBtn);
        objRecord.addSubRecord(end);

        return objRecord;
    }

    /**
     * Return the shape container.
     * @return - shape container
     */
    @Override
	public EscherContainerRecord getContainerRecord() {
        return shapeContainer;
    }

    /**
     * Return the object record.
     * @return - obj record
     */
    @Override
	public ObjRecord getObjRecord() {
        return objRecord;
    }

}
