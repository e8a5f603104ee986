/*
 * Builds Escher drawing records, by hand and from POI's HSSF writer, passes them through
 * DrawingAggregate into a ShapeGroup patriarch and checks the resulting shape tree. The small
 * factories assemble the record tree. read lays that tree out as a sheet stores it: the whole
 * serialized tree goes in the first DRAWING record, with one OBJ record per shape in shape order.
 * Each reading creates the aggregate, links it to a new group with setPatriarch, then converts
 * either every shape or only chart frames.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import org.apache.poi.ddf.EscherChildAnchorRecord;
import org.apache.poi.ddf.EscherClientAnchorRecord;
import org.apache.poi.ddf.EscherClientDataRecord;
import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherOptRecord;
import org.apache.poi.ddf.EscherRecord;
import org.apache.poi.ddf.EscherSimpleProperty;
import org.apache.poi.ddf.EscherSpRecord;
import org.apache.poi.ddf.EscherSpgrRecord;
import org.apache.poi.hssf.record.CommonObjectDataSubRecord;
import org.apache.poi.hssf.record.DrawingRecord;
import org.apache.poi.hssf.record.EndSubRecord;
import org.apache.poi.hssf.record.ObjRecord;
import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFPatriarch;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFSimpleShape;
import org.apache.poi.hssf.usermodel.HSSFTextbox;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The .xls drawing's shape tree: groups and their children, anchors, flips and offsets. */
@RunWith(RobolectricTestRunner.class)
public class SheetDrawingShapesTest {
    private static EscherContainerRecord container(int id, EscherRecord... kids) {
        EscherContainerRecord c = new EscherContainerRecord();
        c.setRecordId((short) id);
        // Options 15, a version of 0xF in the low four bits, marks the record as an Escher
        // container that may hold children.
        c.setOptions((short) 15);
        for (EscherRecord k : kids) {
            c.addChildRecord(k);
        }
        return c;
    }

    /**
     * Flags bits used here: 1 group, 2 child, 4 patriarch, 0x200 has anchor; 0xF00A is the shape
     * record's id.
     */
    private static EscherSpRecord sp(int flags, int id) {
        EscherSpRecord sp = new EscherSpRecord();
        sp.setRecordId((short) 0xF00A);
        sp.setFlags(flags);
        sp.setShapeId(id);
        return sp;
    }

    /**
     * Only the right and bottom of the group rectangle are set, with left and top staying 0, so
     * spgr(100, 50) gives a 100 by 50 coordinate space.
     */
    private static EscherSpgrRecord spgr(int x2, int y2) {
        EscherSpgrRecord r = new EscherSpgrRecord();
        r.setRectX2(x2);
        r.setRectY2(y2);
        return r;
    }

    private static EscherClientAnchorRecord cells(int col1, int row1, int dx1, int dy1, int col2, int row2) {
        EscherClientAnchorRecord a = new EscherClientAnchorRecord();
        a.setCol1((short) col1);
        a.setRow1((short) row1);
        a.setDx1((short) dx1);
        a.setDy1((short) dy1);
        a.setCol2((short) col2);
        a.setRow2((short) row2);
        return a;
    }

    private static EscherRecord data() {
        EscherClientDataRecord d = new EscherClientDataRecord();
        // 0xF011 is the client data record id that each shape container here carries after its
        // anchor.
        d.setRecordId((short) 0xF011);
        return d;
    }

    /**
     * The OBJ carries the shape's object type in its common data sub-record; EndSubRecord closes
     * the sub-record list.
     */
    private static ObjRecord obj(int type) {
        ObjRecord o = new ObjRecord();
        CommonObjectDataSubRecord cmo = new CommonObjectDataSubRecord();
        cmo.setObjectType((short) type);
        o.addSubRecord(cmo);
        o.addSubRecord(new EndSubRecord());
        return o;
    }

    /** The drawing as a sheet stores it: DRAWING records, each followed by its shape's OBJ. */
    private static ShapeGroup read(EscherRecord root, boolean charts, int... types) {
        List records = new ArrayList();
        for (int i = 0; i < types.length; i++) {
            DrawingRecord d = new DrawingRecord();
            // Only the first DRAWING carries bytes; the later ones are empty and exist so that
            // each OBJ still follows a DRAWING.
            d.setData(i == 0 ? root.serialize() : new byte[0]);
            records.add(d);
            records.add(obj(types[i]));
        }
        DrawingAggregate agg = DrawingAggregate.createAggregate(records, 0, null);
        ShapeGroup g = new ShapeGroup(null, agg);
        // Conversion fills g's item list, so the patriarch link is set before it runs.
        agg.setPatriarch(g);
        if (charts) {
            agg.convertRecordsToUserModelForCharts(agg, g);
        } else {
            agg.convertRecordsToUserModelNew();
        }
        return g;
    }

    @Test
    public void readsGroupChildrenAnchorsAndFlips() {
        EscherChildAnchorRecord child = new EscherChildAnchorRecord();
        child.setDx1(10);
        child.setDy1(20);
        child.setDx2(60);
        child.setDy2(40);
        EscherOptRecord opt = new EscherOptRecord();
        opt.setRecordId((short) 0xF00B);
        // Property 260 (0x104) names blip 2 and property 465 (0x1D1) sets the end arrowhead to 1;
        // the picture reads them back as picture index 2 and end arrow 1.
        opt.addEscherProperty(new EscherSimpleProperty((short) 260, 2));
        opt.addEscherProperty(new EscherSimpleProperty((short) 465, 1));
        // Patriarch group 1024 holds group 1025, anchored to columns 0..2 and rows 0..3 with a 100
        // by 50 space, containing child shape 1026 at (10, 20)-(60, 40), and then picture 1027.
        EscherRecord root = container(0xF002, container(0xF003,
                container(0xF004, sp(5, 1024), spgr(1023, 255)),
                container(0xF003,
                        container(0xF004, sp(0x201, 1025), spgr(100, 50), cells(0, 0, 0, 0, 2, 3), data()),
                        container(0xF004, sp(2, 1026), child, data())),
                // Second corner left of the first: flipped horizontally.
                container(0xF004, sp(0, 1027), opt, cells(3, 1, 512, 128, 1, 4), data())));
        // OBJ types 0, 2 and 8 (group, rectangle, picture) pair with shapes 1025, 1026 and 1027 in
        // that order; the patriarch 1024 gets none.
        ShapeGroup g = read(root, false, 0, 2, 8);

        List items = g.getItems();
        // The top level holds only the nested group and the picture; the rectangle sits under the
        // group.
        assertEquals(2, items.size());
        ColorRangeList group = (ColorRangeList) items.get(0);
        assertEquals(100, group.getMaxValue());
        assertEquals(50, group.getMinValue());
        ShapeTypedNode rect = (ShapeTypedNode) group.getItems().get(0);
        assertEquals(2, rect.getCategory());
        assertEquals(group, rect.getParent());
        ChildSheetAnchor a = (ChildSheetAnchor) rect.getAnchor();
        assertEquals(10, a.getLeft());
        assertEquals(40, a.getBottom());

        SheetPicture pic = (SheetPicture) items.get(1);
        assertEquals(2, pic.getPictureIndex());
        assertEquals(1027, pic.getShapeId());
        assertEquals(1, pic.getEndArrow());
        assertTrue(pic.isHorizontallyFlipped());
        assertFalse(pic.isVerticallyFlipped());
        // Offsets in thousandths of the cell: 512/1024 of a column, 128/256 of a row.
        assertEquals(500, pic.getDx1());
        assertEquals(500, pic.getDy1());
        // getPlotX keeps the stored first column, 3, even though that corner lies right of the
        // second one.
        assertEquals(3, pic.getPlotX());

        // Written back with the smaller column first.
        EscherClientAnchorRecord out = (EscherClientAnchorRecord) AnchorRecordFactory.toEscherRecord(pic.getAnchor());
        assertEquals(1, out.getCol1());
        assertEquals(3, out.getCol2());
        EscherChildAnchorRecord childOut = (EscherChildAnchorRecord) AnchorRecordFactory.toEscherRecord(a);
        // A child anchor is written back as a child anchor record with its right edge of 60
        // unchanged.
        assertEquals(60, childOut.getDx2());

        // A chart's group keeps only chart frames.
        assertEquals(0, read(root, true, 0, 2, 8).getItems().size());
    }

    /** A drawing as POI's own writer lays it out: text boxes' TXO records follow a second DRAWING. */
    @Test
    public void readsWrittenDrawingWithTextBox() throws Exception {
        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFPatriarch p = wb.createSheet("a").createDrawingPatriarch();
        // The text box starts half a column and half a row into cell (1, 1), so its dx1 of 512
        // reads back as 500 thousandths.
        HSSFTextbox box = p.createTextbox(new HSSFClientAnchor(512, 128, 0, 0, (short) 1, 1, (short) 3, 4));
        box.setString(new HSSFRichTextString("hi"));
        p.createSimpleShape(new HSSFClientAnchor(0, 0, 0, 0, (short) 5, 5, (short) 6, 6))
                .setShapeType(HSSFSimpleShape.OBJECT_TYPE_OVAL);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        wb.write(out);
        // The records come from the Workbook stream of the written compound file.
        InputStream in = new POIFSFileSystem(new ByteArrayInputStream(out.toByteArray()))
                .createDocumentInputStream("Workbook");
        List records = org.apache.poi.hssf.record.RecordFactory.createRecords(in);
        int first = 0;
        // createAggregate is given the index of the first DRAWING record, found by scanning from
        // the start of the stream.
        while (!(records.get(first) instanceof DrawingRecord)) {
            first++;
        }
        DrawingAggregate agg = DrawingAggregate.createAggregate(records, first, null);
        ShapeGroup g = new ShapeGroup(null, agg);
        agg.setPatriarch(g);
        agg.convertRecordsToUserModelNew();

        // Items come in the order the shapes were created: the text box first, then the oval,
        // whose object type is 3.
        TextBoxShape text = (TextBoxShape) g.getItems().get(0);
        assertEquals("hi", text.getText());
        assertEquals(1, text.getCol1());
        assertEquals(500, text.getDx1());
        assertEquals(3, ((AutoShape) g.getItems().get(1)).getCategory());
        // Anchors are paired with their shapes' OBJ records, never with a text box's TXO.
        assertEquals(2, agg.shapeToObj.size());
        for (Object o : agg.shapeToObj.values()) {
            assertTrue(o instanceof ObjRecord);
        }
    }
}
