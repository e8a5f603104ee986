/*
 * Builds, at construction, the two records a spreadsheet drawing shape needs: an Escher shape
 * container and an OBJ record, both keyed by the same record number. The container holds, in
 * order, the shape record, a property record, an anchor record made from the node's anchor, and
 * empty client data. The OBJ record holds common object data followed by the end sub-record. The
 * getters return these prebuilt records unchanged.
 */
package unnamed;

import org.apache.poi.ddf.EscherClientDataRecord;
import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherOptRecord;
import org.apache.poi.ddf.EscherProperties;
import org.apache.poi.ddf.EscherRecord;
import org.apache.poi.ddf.EscherSpRecord;
import org.apache.poi.hssf.record.CommonObjectDataSubRecord;
import org.apache.poi.hssf.record.EndSubRecord;
import org.apache.poi.hssf.record.ObjRecord;

public class ShapeRecordBuilder extends ShapeBuilder {
   private EscherContainerRecord container;
   private ObjRecord objRecord;

   ShapeRecordBuilder(ShapeTypedNode node, int record) {
      this.container = this.buildContainer(node, record);
      this.objRecord = this.buildObjRecord(node, record);
   }

   private EscherContainerRecord buildContainer(ShapeTypedNode node, int record) {
      EscherContainerRecord container = new EscherContainerRecord();
      EscherSpRecord spRecord = new EscherSpRecord();
      EscherOptRecord optRecord = new EscherOptRecord();
      EscherClientDataRecord clientData = new EscherClientDataRecord();
      container.setRecordId(EscherContainerRecord.SP_CONTAINER);
      // Options value 15 marks the record as a container.
      container.setOptions((short) 15);
      spRecord.setRecordId(EscherSpRecord.RECORD_ID);
      spRecord.setOptions((short) 322);
      spRecord.setShapeId(record);
      spRecord.setFlags(EscherSpRecord.FLAG_HAVEANCHOR | EscherSpRecord.FLAG_HASSHAPETYPE);
      optRecord.setRecordId(EscherOptRecord.RECORD_ID);
      optRecord.addEscherProperty(new ShortIndexRecord(EscherProperties.GEOMETRY__SHAPEPATH, 4));
      optRecord.addEscherProperty(new TypedRecord(EscherProperties.LINESTYLE__NOLINEDRAWDASH, 1048592));
      // The node's own properties are added after the two fixed properties.
      writeProperties(node, optRecord);
      SheetAnchor borders = node.getAnchor();
      // An empty anchor adds the horizontal flip flag, and a valid anchor adds the vertical flip
      // flag.
      if (borders.isEmpty()) {
         spRecord.setFlags(spRecord.getFlags() | EscherSpRecord.FLAG_FLIPHORIZ);
      }

      if (borders.isValid()) {
         spRecord.setFlags(spRecord.getFlags() | EscherSpRecord.FLAG_FLIPVERT);
      }

      EscherRecord styles = this.createRecord(borders);
      clientData.setRecordId(EscherClientDataRecord.RECORD_ID);
      clientData.setOptions((short) 0);
      container.addChildRecord(spRecord);
      container.addChildRecord(optRecord);
      container.addChildRecord(styles);
      container.addChildRecord(clientData);
      return container;
   }

   /**
    * The parameter is typed broadly, but the cast below means only a ShapeTypedNode works here.
    */
   private ObjRecord buildObjRecord(ListItemBase node, int record) {
      ObjRecord objRecord = new ObjRecord();
      CommonObjectDataSubRecord cmo = new CommonObjectDataSubRecord();
      cmo.setObjectType((short) ((ShapeTypedNode) node).getShapeType());
      // The same record number is the Escher shape id and the OBJ object id; here it is cast to
      // short.
      cmo.setObjectId((short) record);
      cmo.setLocked(true);
      cmo.setPrintable(true);
      cmo.setAutofill(true);
      cmo.setAutoline(true);
      EndSubRecord ld = new EndSubRecord();
      objRecord.addSubRecord(cmo);
      objRecord.addSubRecord(ld);
      return objRecord;
   }

   @Override
   public EscherContainerRecord getContainerRecord() {
      return this.container;
   }

   @Override
   public ObjRecord getObjRecord() {
      return this.objRecord;
   }
}
