/*
 * Holds a DrawingML gradient fill. init reads the flip and rotWithShape attributes, then walks the
 * children for gradient stops, linear angle and scaling, path type and rectangle edges, so it
 * needs children to be set first. Stop positions and stop colours are kept in separate Vectors,
 * each in document order. A stop without pos adds no position, so the two lists need not line up.
 * resolve returns a copy whose stop colours are bound to a given colour and colour scheme.
 */
package unnamed;

import java.util.List;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;

public class GradientFill extends ShapeFill{
	
	private boolean 	isRotateWithShape 	= false;
	/**
	 * Holds the Integer pos value of each gs stop that has one.
	 */
	private Vector 		gsPositions 		= new Vector();
	/**
	 * Holds the ElementContext children of the gs stops, in order. A copy made by resolve may hold
	 * the ec value instead.
	 */
	private Vector 		gsColors 			= new Vector();
	

	private int 		angleValue;
	/**
	 * Holds 1 or 0 for true or false, or whatever integer the scaled attribute gives.
	 */
	private int 		scaledValue;
	
	private String 		pathValue;
	/**
	 * The fillToRect and tileRect elements both write these four edges, so whichever comes later
	 * among the children wins.
	 */
	private int 		rectLeft;
	private int 		rectRight;
	private int 		rectTop;
	private int 		rectBottom;
	
	
	private String		flipValue;	
	
	public GradientFill(QualifiedName fullName) {
		super(fullName);
	}
	
	public GradientFill(XmlPullParser parser) {
		super(parser);
	}
	
	private void setAngleValue(int ang){
		angleValue=ang;
	}
	
	private void setFlipValue (String value){
		flipValue=value;
	}
	
	private void setRotateWithShape(boolean isRotateWithShape){
		this.isRotateWithShape=isRotateWithShape;
		
	}
	
	private void setScaledValue(int scaledValue){
		this.scaledValue=scaledValue;
		
		
	}
	
	private void setPathValue(String pathValue){
		this.pathValue=pathValue;
	}
	
	/**
	 * Maps "true" to 1 and "false" to 0 and otherwise parses an integer, so "1" gives 1, while
	 * "yes" or null throws NumberFormatException.
	 */
	private static int parseBooleanValue(String value){
		if ("true".equals(value))
			return 1;
		if ("false".equals(value))
			return 0;
		return Integer.parseInt(value);
	}
	
	private void setRectLeft(int rectLeft) {
		this.rectLeft = rectLeft;
	}

	private void setRectRight(int rectRight) {
		this.rectRight = rectRight;
	}

	private void setRectTop(int rectTop) {
		this.rectTop = rectTop;
	}

	private void setRectBottom(int rectBottom) {
		this.rectBottom = rectBottom;
	}

	@Override
	public ShapeFill resolve (SizedShape ec, PathPoint rs){
		GradientFill clone = new GradientFill(getFullName());
		clone.flipValue = this.flipValue;
		clone.isRotateWithShape = this.isRotateWithShape;
		// The copy shares this Vector rather than copying it, so the positions of the two fills
		// stay the same object.
		clone.gsPositions = this.gsPositions;
		clone.angleValue = this.angleValue;
		clone.scaledValue = this.scaledValue;
		clone.pathValue = this.pathValue;
		clone.rectLeft = this.rectLeft;
		clone.rectRight = this.rectRight;
		clone.rectTop = this.rectTop;
		clone.rectBottom =this.rectBottom;
		// Only gsColors is rebuilt. phClr entries become ec, other SchemeColorElement entries are bound
		// to rs, and anything else is carried over as is.
		clone.gsColors = new Vector();
		for (Object element : gsColors) {
			if(element instanceof SchemeColorElement){ 
				String id=((SchemeColorElement)element).getSchemeColorId();
				if (id.equals("phClr")) {
					clone.gsColors.add(ec);
				}
				else{
					SchemeColorElement sch = ((SchemeColorElement) element).withColorScheme(rs);
					clone.gsColors.add(sch);	
				}
			}else{
				clone.gsColors.add(element);
			}
		}
		
		return clone;
	}
	
	public Vector getGsPositions(){
		return gsPositions;
	}
	
	public Vector getGsColors(){
		return gsColors;
	}
	
	public int getAngleValue (){
		return angleValue;
	}
	
	public String getPathValue (){
		return pathValue;
	}
	
	public int getRectLeft() {
		return rectLeft;
	}

	public int getRectRight() {
		return rectRight;
	}

	public int getRectTop() {
		return rectTop;
	}

	public int getRectBottom() {
		return rectBottom;
	}

	@Override
	public void init() {
		if (hasAttribute("flip"))
			this.setFlipValue(getAttribute("flip"));
		// rotWithShape must be true, false or an integer or NumberFormatException aborts init. Only
		// 1 or true sets the flag; any other value leaves it false.
		if (hasAttribute("rotWithShape")){
			int value = parseBooleanValue(getAttribute("rotWithShape"));
			if (value==1){
				this.setRotateWithShape(true);
			}			
		}
		// With no children, only flip and rotWithShape are read and every other field keeps its
		// default.
		if (children==null)
			return;
		List lst = children;
		for (Object object : lst) {
			XmlNode XmlElement = (XmlNode) object;
			// Each child is tested against gs, lin, path and tileRect in turn, and anything else
			// is ignored.
			if (XmlElement.getFullName().equals(DrawingElementNames.gs)){
				
				if (XmlElement.hasAttribute("pos")){
					int value = Integer.parseInt(XmlElement.getAttribute("pos"));
					gsPositions.add(value);
				}
				// A stop with no children adds at most its position.
				if (XmlElement.getChildren()==null)
					continue;
				List chChilds = XmlElement.getChildren();
				for (Object object2 : chChilds) {
					XmlNode chChild = (XmlNode)object2;
					// Only ElementContext children count as colours; other node types are skipped.
					if (chChild instanceof ElementContext){
						gsColors.add((ElementContext) chChild);
					}
				}
			}
			
			if (XmlElement.getFullName().equals(DrawingElementNames.lin)){
				
				if (XmlElement.hasAttribute("ang")){
					int value = Integer.parseInt(XmlElement.getAttribute("ang"));
					this.setAngleValue(value);
				}
				if (XmlElement.hasAttribute("scaled")){
					// A scaled value of true becomes 1, false becomes 0, and another integer is
					// stored as given.
					int value = parseBooleanValue(XmlElement.getAttribute("scaled"));
					setScaledValue(value);
				}
			}
			if (XmlElement.getFullName().equals(DrawingElementNames.path)){
				
				if (XmlElement.hasAttribute("path")){
					String value = XmlElement.getAttribute("path");
					this.setPathValue(value);
				}
				if (XmlElement.getChildren()==null)
					continue;
				for (Object object3 : XmlElement.getChildren()) {
					XmlNode chChild = (XmlNode)object3;
					
					// Only fillToRect children of the path element supply edges; any attribute it
					// lacks leaves that edge at its earlier value.
					if (chChild.getFullName().equals(DrawingElementNames.fillToRect)){
						if (chChild.hasAttribute("l")){
							final String leftStr = chChild.getAttribute("l");
							
							if (leftStr != null){								
								setRectLeft(Integer.parseInt(leftStr));
							}
						}
						
						if (chChild.hasAttribute("r")){
							final String rightStr = chChild.getAttribute("r");
							
							if (rightStr != null){
								
								setRectRight(Integer.parseInt(rightStr));
							}
						}
						
						if (chChild.hasAttribute("t")){
							final String topStr = chChild.getAttribute("t");
							
							if (topStr != null){
								
								setRectTop(Integer.parseInt(topStr));
							}
						}
						
						if (chChild.hasAttribute("b")){
							final String bottomStr = chChild.getAttribute("b");
							
							if (bottomStr != null){
								
								setRectBottom(Integer.parseInt(bottomStr));
							}
						}
					}					
				}
			}	
			
			// This writes the same rectangle fields as fillToRect, so a tileRect after a path
			// overwrites its edges.
			if (XmlElement.getFullName().equals(DrawingElementNames.tileRect)){
				if (XmlElement.hasAttribute("l")){
					final String leftStr = XmlElement.getAttribute("l");
					
					if (leftStr != null){
						
						setRectLeft(Integer.parseInt(leftStr));
					}
				}
				
				if (XmlElement.hasAttribute("r")){
					final String rightStr = XmlElement.getAttribute("r");
					
					if (rightStr != null){
						
						setRectRight(Integer.parseInt(rightStr));
					}
				}
				
				if (XmlElement.hasAttribute("t")){
					final String topStr = XmlElement.getAttribute("t");
					
					if (topStr != null){
						
						setRectTop(Integer.parseInt(topStr));
					}
				}
				
				if (XmlElement.hasAttribute("b")){
					final String bottomStr = XmlElement.getAttribute("b");
					
					if (bottomStr != null){
						
						setRectBottom(Integer.parseInt(bottomStr));
					}
				}
			}
		}
	}
}
