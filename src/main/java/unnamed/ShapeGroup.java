/*
 * Holds one sheet drawing's top-level shapes and its coordinate range, which defaults to 0..1023
 * by 0..255 until the patriarch shape sets it. readShapes walks escher containers into a tree of
 * shapes, taking OBJ and TXO records from one shared iterator in record order, so that iterator
 * has to line up with the client data and textbox records. The create methods append new shapes
 * directly, and the static collect methods copy chosen children of one or more groups into a
 * caller's list. getItems returns the live children list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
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
import org.apache.poi.ddf.EscherTextboxRecord;
import org.apache.poi.hssf.record.CommonObjectDataSubRecord;

import org.apache.poi.hssf.record.ObjRecord;
import org.apache.poi.hssf.record.TextObjectRecord;

public final class ShapeGroup implements ItemSource
{
  /**
   * Only top-level shapes go here; shapes read inside a group go to that group's items instead.
   */
  List children = new ArrayList();
  int left = 0;
  int top = 0;
  /**
   * These defaults remain until readShape meets the patriarch's group record or setBounds is
   * called.
   */
  int right = 1023;
  int bottom = 255;
  private DrawingAggregate aggregate;
  SheetImpl owner;
  
  ShapeGroup(SheetImpl impl, DrawingAggregate agg)
  {
    this.aggregate = agg;
    this.owner = impl;
  }
  
  /**
   * For each non-null group, every child is checked against the aggregate's shapeToObj keys. The
   * check looks for any client anchor whose OBJ record's first subrecord has the given object
   * type, and stops at the first hit, adding the child to c and the group to the result. The match
   * does not depend on the child, so one matching anchor adds all of a group's children, and the
   * group appears once per child.
   */
  public static ArrayList collectAnchoredShapes(ArrayList groups, List c, int type)
  {
    ArrayList ShapeGroupList = new ArrayList();
    
    ShapeGroup patriarch = null;
    for (int i = 0; i < groups.size(); i++)
    {
      patriarch = (ShapeGroup)groups.get(i);
      if (patriarch != null)
      {
        for (int j = 0; j < patriarch.children.size(); j++)
        {
          ListItemBase shape = (ListItemBase)patriarch.children.get(j);
          Iterator keySet = patriarch.getEscherAggregate().shapeToObj.keySet().iterator();
          EscherClientAnchorRecord anchorRecord = null;
          while (keySet.hasNext())
          {
            Object next = keySet.next();
            if (null != next && next instanceof EscherClientAnchorRecord)
            {
              anchorRecord = (EscherClientAnchorRecord)next;
              Object objRecord = patriarch.getEscherAggregate().shapeToObj.get(anchorRecord);
              if (null != objRecord && objRecord instanceof ObjRecord)
              {
                Object subrecord = ((ObjRecord)objRecord).getSubRecords().get(0);
                if (null != subrecord && subrecord instanceof CommonObjectDataSubRecord)
                {
                  CommonObjectDataSubRecord cmo = (CommonObjectDataSubRecord)subrecord;
                  if (cmo.getObjectType() == type)
                  {
                    c.add((Anchor)shape);
                    ShapeGroupList.add(patriarch);
                    break;
                  }
                }
              }
            }
          }
        }
        patriarch = null;
      }
    }
    return ShapeGroupList;
  }
  
  /**
   * Adds only the SheetPicture children of one group. Nested groups are not searched, and a null
   * group adds nothing.
   */
  public static void collectPictures(ShapeGroup patriarch, List c)
  {
    if (patriarch != null)
    {
      for (int i = 0; i < patriarch.children.size(); i++)
      {
        ListItemBase shape = (ListItemBase)patriarch.children.get(i);
        if (shape instanceof SheetPicture)
        {
          c.add((SheetPicture)shape);
        }
      }
    }
  }
  
  /**
   * The match is on the exact runtime class, so subclasses of a listed class are not picked up.
   */
  public static void collectByClass(ShapeGroup patriarch, List c, ArrayList classes)
  {
    if (patriarch != null)
    {
      for (int i = 0; i < patriarch.children.size(); i++)
      {
        ListItemBase shape = (ListItemBase)patriarch.children.get(i);
        if (classes.contains(shape.getClass()))
        {
          c.add(shape);
        }
      }
    }
  }
  
  /**
   * The new picture has no parent group and is linked back to this drawing as its patriarch,
   * unlike the other create methods.
   */
  public SheetPicture createPicture(ImageGeometry anchor, int pictureIndex)
  {
    SheetPicture picture = new SheetPicture(null, anchor);
    picture.setPictureIndex(pictureIndex);
    picture.anchor = anchor;
    picture.patriarch = this;
    children.add(picture);
    return picture;
  }
  
  /**
   * The group is appended at top level with no parent; its range is left as ColorRangeList sets
   * it.
   */
  public ColorRangeList createShape(ImageGeometry anchor)
  {
    ColorRangeList holder = new ColorRangeList(null, anchor);
    holder.anchor = anchor;
    children.add(holder);
    return holder;
  }
  
  @Override
  public List getItems()
  {
    return children;
  }
  
  public void setBounds(int left, int top, int right, int bottom)
  {
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }
  
  public int getLeft()
  {
    return left;
  }
  
  /**
   * The result is a ShapeTypedNode appended at top level; no shape type is set, unlike in
   * readShape.
   */
  public ShapeTypedNode createTextbox(ImageGeometry anchor)
  {
    ShapeTypedNode holder = new ShapeTypedNode(null, anchor);
    holder.anchor = anchor;
    children.add(holder);
    return holder;
  }
  
  public int getTop()
  {
    return top;
  }
  
  /**
   * The result is a TextBoxShape appended at top level without text.
   */
  public TextBoxShape createPolygon(ImageGeometry anchor)
  {
    TextBoxShape shape = new TextBoxShape(null, anchor);
    shape.anchor = anchor;
    children.add(shape);
    return shape;
  }
  
  public int getRight()
  {
    return right;
  }
  
  public int getBottom()
  {
    return bottom;
  }
  
  protected DrawingAggregate getEscherAggregate()
  {
    return aggregate;
  }

  /**
   * Reads the shape tree from the drawing's escher records: each shape container gives one shape,
   * a nested group container a group (ColorRangeList) holding its children. Every client data and
   * client text box record takes the next OBJ or TXO record from objects. With charts set only the
   * chart frames (object type 5) are kept, else everything but them.
   */
  void readShapes(List records, Iterator objects, boolean charts)
  {
    // Containers other than shape and group containers are searched recursively, so shapes nested
    // under the drawing's outer container are still found.
    for (int i = 0; i < records.size(); i++)
    {
      EscherRecord r = (EscherRecord)records.get(i);
      if (r.getRecordId() == EscherContainerRecord.SP_CONTAINER)
      {
        // A top-level shape has no parent, so it is kept only if it carries a client anchor.
        readShape(r.getChildRecords(), null, objects, charts);
      }
      else if (r.getRecordId() == EscherContainerRecord.SPGR_CONTAINER)
      {
        readGroup(r.getChildRecords(), null, objects, charts);
      }
      else if (r instanceof EscherContainerRecord)
      {
        readShapes(r.getChildRecords(), objects, charts);
      }
    }
  }

  /** A group container: its first shape container is the group's own shape. */
  private void readGroup(List records, ColorRangeList parent, Iterator objects, boolean charts)
  {
    // Until the group's own shape is read, children attach to the outer parent, or to the top
    // level when the parent is null.
    ColorRangeList group = parent;
    for (int i = 0; i < records.size(); i++)
    {
      EscherRecord r = (EscherRecord)records.get(i);
      if (r.getRecordId() == EscherContainerRecord.SP_CONTAINER)
      {
        ListItemBase shape = readShape(r.getChildRecords(), group, objects, charts);
        // Only a ColorRangeList read from the first record becomes the parent of later siblings.
        // If that first shape is dropped, for example by the charts filter, its siblings attach
        // one level higher.
        if (i == 0 && shape instanceof ColorRangeList)
        {
          group = (ColorRangeList)shape;
        }
      }
      else if (r.getRecordId() == EscherContainerRecord.SPGR_CONTAINER)
      {
        // A nested group recurses with the current group as its parent.
        readGroup(r.getChildRecords(), group, objects, charts);
      }
    }
  }

  private ListItemBase readShape(List records, ColorRangeList parent, Iterator objects, boolean charts)
  {
    EscherSpRecord sp = null;
    EscherOptRecord opt = null;
    EscherSpgrRecord spgr = null;
    EscherClientAnchorRecord clientAnchor = null;
    EscherChildAnchorRecord childAnchor = null;
    Object obj = null;
    Object txo = null;
    // If a record kind repeats, the last one wins. Objects are taken as soon as their records
    // appear, even for shapes dropped later, which keeps the iterator aligned with following
    // shapes.
    for (int i = 0; i < records.size(); i++)
    {
      EscherRecord r = (EscherRecord)records.get(i);
      if (r instanceof EscherSpRecord) sp = (EscherSpRecord)r;
      else if (r instanceof EscherOptRecord) opt = (EscherOptRecord)r;
      else if (r instanceof EscherSpgrRecord) spgr = (EscherSpgrRecord)r;
      else if (r instanceof EscherClientAnchorRecord) clientAnchor = (EscherClientAnchorRecord)r;
      else if (r instanceof EscherChildAnchorRecord) childAnchor = (EscherChildAnchorRecord)r;
      else if (r.getRecordId() == EscherClientDataRecord.RECORD_ID && objects.hasNext()) obj = objects.next();
      else if (r.getRecordId() == EscherTextboxRecord.RECORD_ID && objects.hasNext()) txo = objects.next();
    }
    if (sp == null)
    {
      return null;
    }
    // The patriarch's own shape gives the drawing's coordinate range.
    if ((sp.getFlags() & EscherSpRecord.FLAG_PATRIARCH) != 0)
    {
      if (spgr != null)
      {
        setBounds(spgr.getRectX1(), spgr.getRectY1(), spgr.getRectX2(), spgr.getRectY2());
      }
      // The patriarch shape itself is never added as a child.
      return null;
    }
    int type = -1;
    // type stays -1 when there is no OBJ record or its first subrecord is of another kind; -1 then
    // reaches the switch default and the shape is dropped.
    if (obj instanceof ObjRecord && !((ObjRecord)obj).getSubRecords().isEmpty()
        && ((ObjRecord)obj).getSubRecords().get(0) instanceof CommonObjectDataSubRecord)
    {
      type = ((CommonObjectDataSubRecord)((ObjRecord)obj).getSubRecords().get(0)).getObjectType();
    }
    SheetAnchor anchor;
    // Top-level shapes need a client anchor and shapes inside a group need a child anchor; any
    // other combination is dropped. The rows are masked with 0xFFFF so that a short row such as -1
    // reads as 65535 rather than a negative number.
    if (parent == null && clientAnchor != null)
    {
      ImageGeometry cells = new ImageGeometry(clientAnchor.getDx1(), clientAnchor.getDy1(), clientAnchor.getDx2(),
          clientAnchor.getDy2(), clientAnchor.getCol1(), clientAnchor.getRow1() & 0xFFFF, clientAnchor.getCol2(), clientAnchor.getRow2() & 0xFFFF);
      cells.anchorType = clientAnchor.getFlag();
      anchor = cells;
    }
    else if (parent != null && childAnchor != null)
    {
      anchor = new ChildSheetAnchor(childAnchor.getDx1(), childAnchor.getDy1(), childAnchor.getDx2(), childAnchor.getDy2());
    }
    else
    {
      return null;
    }
    // For example, with charts false a type-5 frame is dropped here, and with charts true a type-8
    // picture is dropped.
    if (charts != (type == 5))
    {
      return null;
    }
    ListItemBase shape;
    // 0 becomes a group with its own coordinate range, 1 to 3 a ShapeTypedNode keeping the type, 6
    // a text box, and 5 and 8 a SheetPicture; every other type is dropped.
    switch (type)
    {
      case 0:
        ColorRangeList group = new ColorRangeList(parent, anchor);
        if (spgr != null)
        {
          group.setRange(spgr.getRectX1(), spgr.getRectY1(), spgr.getRectX2(), spgr.getRectY2());
        }
        shape = group;
        break;
      case 1:
      case 2:
      case 3:
        ShapeTypedNode simple = new ShapeTypedNode(parent, anchor);
        simple.setShapeType(type);
        shape = simple;
        break;
      case 6:
        TextBoxShape box = new TextBoxShape(parent, anchor);
        // The text is taken only when the object consumed for the textbox record is a TXO record
        // with a string. The first formatting run's font applies to the whole text.
        if (txo instanceof TextObjectRecord && ((TextObjectRecord)txo).getStr() != null)
        {
          TextObjectRecord text = (TextObjectRecord)txo;
          Expression e = new Expression(text.getStr().getString());
          if (text.getStr().numFormattingRuns() > 0)
          {
            e.applyFont(text.getStr().getFontOfFormattingRun(0));
          }
          box.setText(e);
          box.horizontalAlignment = (short)text.getHorizontalTextAlignment();
          box.verticalAlignment = (short)text.getVerticalTextAlignment();
        }
        shape = box;
        break;
      case 5:
      case 8:
        SheetPicture picture = new SheetPicture(parent, anchor);
        picture.setShapeType(type);
        picture.patriarch = this;
        shape = picture;
        break;
      default:
        return null;
    }
    shape.shapeId = sp.getShapeId();
    if (opt != null)
    {
      readLine(shape, opt);
    }
    // A group is added to its parent before its own children are read, because readGroup only
    // receives the group through this return value.
    if (parent == null)
    {
      children.add(shape);
    }
    else
    {
      parent.items.add(shape);
    }
    return shape;
  }

  /**
   * Fill and line from the shape's options: colours, no-fill, width, dashing and arrow heads; for
   * a picture its blip's 1-based index (property 260).
   */
  private static void readLine(ListItemBase shape, EscherOptRecord opt)
  {
    for (Iterator it = opt.getEscherProperties().iterator(); it.hasNext();)
    {
      Object p = it.next();
      // Complex properties are skipped; only simple values are read.
      if (!(p instanceof EscherSimpleProperty))
      {
        continue;
      }
      int value = ((EscherSimpleProperty)p).getPropertyValue();
      switch (((EscherSimpleProperty)p).getPropertyNumber())
      {
        // Property 260 affects only pictures; other shapes ignore it.
        case 260:
          if (shape instanceof SheetPicture)
          {
            ((SheetPicture)shape).setPictureIndex(value);
          }
          break;
        case 385: shape.fillColor = value; break;
        // Both bits are tested: for example, 0x100000 gives true and 0x100010 gives false.
        case 447: shape.lineFlagged = (value & 0x100000) != 0 && (value & 0x10) == 0; break;
        case 448: shape.lineColor = value; break;
        case 459: shape.lineWidth = value; break;
        case 462: shape.lineDashing = value; break;
        case 464: shape.startArrow = value; break;
        case 465: shape.endArrow = value; break;
        default: break;
      }
    }
  }

}
