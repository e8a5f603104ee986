/*
 * Builds, at construction, the two records that describe one drawing object: an Escher shape
 * container and an ObjRecord with common object data, which the getters then return. Both records
 * take the same index, used as the shape id and the object id. Only shape types 2 and 3 are
 * accepted; any other type makes the constructor throw IllegalArgumentException before the
 * ObjRecord is built.
 */
package unnamed;

import org.apache.poi.ddf.EscherClientDataRecord;
import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherOptRecord;
import org.apache.poi.ddf.EscherRecord;
import org.apache.poi.ddf.EscherSpRecord;
import org.apache.poi.hssf.record.CommonObjectDataSubRecord;
import org.apache.poi.hssf.record.EndSubRecord;
import org.apache.poi.hssf.record.ObjRecord;

public class ObjectShapeBuilder
  extends ShapeBuilder
{
  private EscherContainerRecord shapeContainer;
  private ObjRecord objRecord;
  
  ObjectShapeBuilder(ShapeTypedNode shapeTypedNode, int pArtIndex)
  {
    this.shapeContainer = buildShapeContainer(shapeTypedNode, pArtIndex);
    this.objRecord = buildObjRecord(shapeTypedNode, pArtIndex);
  }
  
  private EscherContainerRecord buildShapeContainer(ShapeTypedNode objectShape, int objectIndex)
  {
    EscherContainerRecord container = new EscherContainerRecord();
    EscherSpRecord sp = new EscherSpRecord();
    EscherOptRecord opt = new EscherOptRecord();
    EscherClientDataRecord clientData = new EscherClientDataRecord();
    
    container.setRecordId(EscherContainerRecord.SP_CONTAINER);
    // A value of 15 in the low four bits marks the record as a container in the Escher header.
    container.setOptions((short)15);
    
    sp.setRecordId(EscherSpRecord.RECORD_ID);
    
    // The options word holds version 2 in its low four bits and the mapped type as the instance
    // above them. Type 2 maps to 1, giving 0x12.
    int flags = 2;
    
    flags = flags | mapObjectType(objectShape.getShapeType()) << 4;
    
    sp.setOptions((short)flags);
    // The object index serves as the shape id here and, truncated to short, as the object id in
    // buildObjRecord.
    sp.setShapeId(objectIndex);
    sp.setFlags(EscherSpRecord.FLAG_HAVEANCHOR | EscherSpRecord.FLAG_HASSHAPETYPE);
    
    opt.setRecordId(EscherOptRecord.RECORD_ID);
    
    writeProperties(objectShape, opt);
    
    EscherRecord objectData = createRecord(objectShape.getAnchor());
    
    clientData.setRecordId(EscherClientDataRecord.RECORD_ID);
    clientData.setOptions((short)0);
    
    // The children are added in this order: shape, properties, the record built from the anchor,
    // and client data.
    container.addChildRecord(sp);
    container.addChildRecord(opt);
    container.addChildRecord(objectData);
    container.addChildRecord(clientData);
    
    return container;
  }
  
  private short mapObjectType(int type)
  {
    switch (type)
    {
    case 3: 
      type = 3;
      break;
    case 2: 
      type = 1;
      break;
    default: 
      throw new IllegalArgumentException("Unable to handle an object of this type");
    }
    return (short)type;
  }
  
  private ObjRecord buildObjRecord(ListItemBase object, int objectIndex)
  {
    ObjRecord objRec = new ObjRecord();
    
    CommonObjectDataSubRecord cmo = new CommonObjectDataSubRecord();
    
    // The unmapped shape type is written here as the object type, unlike the Escher instance,
    // which uses the mapped value.
    cmo.setObjectType((short)((ShapeTypedNode)object).getShapeType());
    
    cmo.setObjectId((short)objectIndex);
    
    cmo.setLocked(true);
    cmo.setPrintable(true);
    cmo.setAutofill(true);
    cmo.setAutoline(true);
    
    EndSubRecord end = new EndSubRecord();
    
    objRec.addSubRecord(cmo);
    objRec.addSubRecord(end);
    
    return objRec;
  }
  
  @Override
  public EscherContainerRecord getContainerRecord()
  {
    return this.shapeContainer;
  }
  
  @Override
  public ObjRecord getObjRecord()
  {
    return this.objRecord;
  }
}
