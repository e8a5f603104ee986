/*
 * Holds a settable integer shape type, starting at 1, and reports it through the getShapeType
 * override.
 */
package unnamed;

public class ShapeTypedNode extends ListItemBase {
	int shapeType= 1;
	ShapeTypedNode(ListItemBase iparent, SheetAnchor iborders){
		super(iparent, iborders);
	}
	public void setShapeType(int itype){
		shapeType= itype;
	}
	@Override
	public int getShapeType(){
		return shapeType;
	}
}
