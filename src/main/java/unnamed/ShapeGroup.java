package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.ddf.EscherClientAnchorRecord;
import org.apache.poi.hssf.record.CommonObjectDataSubRecord;

import org.apache.poi.hssf.record.ObjRecord;

public final class ShapeGroup implements ItemSource
{
  List children = new ArrayList();
  int left = 0;
  int top = 0;
  /**
   * Default bounds are 0..1023 horizontally and 0..255 vertically until setBounds is called.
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
   * For each non-null group, every child is added to c when any anchor in the group's aggregate
   * maps to an ObjRecord whose first subrecord has the given object type. The match looks at the
   * group's records, not the child, and the group is added once per matching child, so it can
   * repeat in the result.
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
                // Assumes each matching ObjRecord has at least one subrecord; an empty list
                // throws.
                Object subrecord = ((ObjRecord)objRecord).getSubRecords().get(0);
                if (null != subrecord && subrecord instanceof CommonObjectDataSubRecord)
                {
                  CommonObjectDataSubRecord cmo = (CommonObjectDataSubRecord)subrecord;
                  if (cmo.getObjectType() == type)
                  {
                    // Children collected here must be Anchor instances or the cast throws.
                    c.add((Anchor)shape);
                    ShapeGroupList.add(patriarch);
                    // Stops scanning anchors after the first match so each child is added at most
                    // once.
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
   * A null group adds nothing to c.
   */
  public static void collectPictures(ShapeGroup patriarch, List c)
  {
    if (patriarch != null)
    {
      for (int i = 0; i < patriarch.children.size(); i++)
      {
        ListItemBase shape = (ListItemBase)patriarch.children.get(i);
        if (shape instanceof PictureShape2)
        {
          c.add((PictureShape2)shape);
        }
      }
    }
  }
  
  public static void collectByClass(ShapeGroup patriarch, List c, ArrayList classes)
  {
    if (patriarch != null)
    {
      for (int i = 0; i < patriarch.children.size(); i++)
      {
        ListItemBase shape = (ListItemBase)patriarch.children.get(i);
        // Exact class match: subclasses of a listed class are not collected.
        if (classes.contains(shape.getClass()))
        {
          c.add(shape);
        }
      }
    }
  }
  
  public PictureShape2 createPicture(ImageGeometry anchor, int pictureIndex)
  {
    PictureShape2 picture = new PictureShape2(null, anchor);
    picture.setPictureIndex(pictureIndex);
    picture.anchor = anchor;
    // Only pictures get a back reference to this group; the other factory methods set just the
    // anchor.
    picture.patriarch = this;
    children.add(picture);
    return picture;
  }
  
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
  
}
