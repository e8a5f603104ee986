/*
 * Builds the drawing records for a list item that is saved as a shape. create picks a concrete
 * builder subclass from the item's runtime type, and for a ShapeTypedNode also from its shape
 * type. When the item has a hyperlink, create then sets a flag bit on the EscherSpRecord inside
 * that builder's container. Subclasses supply the container and Obj records, and they can use
 * writeProperties and createRecord to fill the option record and the anchor.
 */
package unnamed;

import org.apache.poi.ddf.EscherProperties;
import org.apache.poi.ddf.EscherSimpleProperty;
import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherOptRecord;
import org.apache.poi.ddf.EscherRecord;
import org.apache.poi.ddf.EscherSpRecord;
import org.apache.poi.hssf.record.ObjRecord;

public abstract class ShapeBuilder {

    protected ShapeBuilder() {
    }

    public static ShapeBuilder create(ListItemBase listItem, int shapeId) {
        ShapeBuilder result;
        // The instanceof checks are tried in order and the first match wins, so an item matching
        // several of these types is built by the earliest branch that accepts it.
        if (listItem instanceof SheetPicture) {
            result = new TextBoxObjectRecord((SheetPicture) listItem, shapeId);
        } else if (listItem instanceof TextBoxShape) {
            result = new TextBoxShapeRecordBuilder((TextBoxShape) listItem, shapeId);
        } else if (listItem instanceof ColorRangeList) {
            result = new GroupShapeRecordBuilder((ColorRangeList) listItem, shapeId);
        } else if (listItem instanceof ShapeTypedNode) {
            final ShapeTypedNode asNode = (ShapeTypedNode) listItem;
            // Shape type 1 uses ShapeRecordBuilder, types 2 and 3 use ObjectShapeBuilder, and type
            // 8 uses TextBoxObjectRecord; any other type throws IllegalArgumentException.
            switch (asNode.getShapeType()) {
                case 1:
                    result = new ShapeRecordBuilder(asNode, shapeId);
                    break;
                case 2:
                case 3:
                    result = new ObjectShapeBuilder(asNode, shapeId);
                    break;
                case 8:
                    result = new TextBoxObjectRecord(asNode, shapeId);
                    break;
                default:
                    throw new IllegalArgumentException("Do not know how to handle this type of shape");
            }
        } else {
            throw new IllegalArgumentException("Unknown shape type");
        }

        // The builder's container must already hold an EscherSpRecord when the constructor
        // returns, because the hyperlink flag is set on it here.
        final EscherSpRecord spRecord = result.getContainerRecord().getChildById(EscherSpRecord.RECORD_ID);
        // Flag the shape record when a hyperlink is set
        if (listItem.getHyperlink() != null) {
            // The OR keeps the existing flags and adds only bit 2; for example, flags 0xA00 become
            // 0xA02.
            spRecord.setFlags(spRecord.getFlags() | 2);
        }
        return result;
    }

    public abstract ObjRecord getObjRecord();

    protected EscherRecord createRecord(SheetAnchor borders) {
        // Anchor conversion is delegated to AnchorRecordFactory so that subclasses share one path.
        return AnchorRecordFactory.toEscherRecord(borders);
    }

    public abstract EscherContainerRecord getContainerRecord();

    /**
     * Writes the style properties.
     *
     * @param listItem Style to be saved
     * @param optRecord Record destination
     * @return Number of properties written
     */
    protected int writeProperties(ListItemBase listItem, EscherOptRecord optRecord) {
        // Starts at 5 because five properties are always added below: the text-fit, fill hit-test,
        // fill color, print and line color properties.
        int pidCount = 5;

        final TypedRecord allFlagsProp = new TypedRecord(EscherProperties.TEXT__SIZE_TEXT_TO_FIT_SHAPE, 524288);
        optRecord.addEscherProperty(allFlagsProp);
        if (listItem.isLineFlagged()) {
            final TypedRecord fillType =
                    new TypedRecord(EscherProperties.FILL__NOFILLHITTEST, 1114112);
            optRecord.addEscherProperty(fillType);
        } else {
            final TypedRecord fillType =
                    new TypedRecord(EscherProperties.FILL__NOFILLHITTEST, 65536);
            optRecord.addEscherProperty(fillType);
        }
        final EscherSimpleProperty primaryFillColor =
                new EscherSimpleProperty(EscherProperties.FILL__FILLCOLOR, listItem.getFillColor());
        optRecord.addEscherProperty(primaryFillColor);
        final TypedRecord allLineFlags =
                new TypedRecord(EscherProperties.GROUPSHAPE__PRINT, 524288);
        optRecord.addEscherProperty(allLineFlags);
        final EscherSimpleProperty lineColor = new EscherSimpleProperty(EscherProperties.LINESTYLE__COLOR, listItem.getLineColor());
        optRecord.addEscherProperty(lineColor);
        // A width of 9525 is not written and not counted; any other width adds one property.
        if (listItem.getLineWidth() != 9525) {
            optRecord.addEscherProperty(new EscherSimpleProperty(EscherProperties.LINESTYLE__LINEWIDTH, listItem.getLineWidth()));
            ++pidCount;
        }
        // A nonzero dashing adds three properties; for example, width 12700 with dashing 1 gives 5
        // + 1 + 3 = 9.
        if (listItem.getLineDashing() != 0) {
            optRecord.addEscherProperty(new EscherSimpleProperty(EscherProperties.LINESTYLE__LINEDASHING, listItem.getLineDashing()));
            optRecord.addEscherProperty(new EscherSimpleProperty(EscherProperties.LINESTYLE__LINEENDCAPSTYLE, 0));
            // Dashing -1 gets a different value for LINESTYLE__NOLINEDRAWDASH than any other nonzero dashing.
            if (listItem.getLineDashing() == -1) {
                optRecord.addEscherProperty(new TypedRecord(EscherProperties.LINESTYLE__NOLINEDRAWDASH, 524288));
            } else {
                optRecord.addEscherProperty(new TypedRecord(EscherProperties.LINESTYLE__NOLINEDRAWDASH, 524296));
            }
            pidCount += 3;
        }
        // Sorting orders the properties by property id, whatever order they were added in above.
        optRecord.sortProperties();
        return pidCount;
    }
}
