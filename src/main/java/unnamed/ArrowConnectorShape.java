/*
 * Connector drawn as a line with arrowheads at both ends. getDrawable builds a start and an end
 * arrow once, choosing each arrow's shape from Escher property 464 or 465. It sizes the arrows
 * from the width and length properties and the line width, places them at the anchor's top-left
 * and bottom-right corners, and wraps both in an ArrowHeadShape. When a new shape is constructed,
 * createShapeRecord writes the connector's Escher options.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherOptRecord;
import org.apache.poi.ddf.EscherProperties;
import org.apache.poi.ddf.EscherSpRecord;

/**
 * Connector shape that has arrows at the ends
 *
 */
public class ArrowConnectorShape extends PptShape {

	private EscherShape shapeContext;

	public ArrowConnectorShape() {
		// A null parent is not a GenericShape, so the record is created with userDrawn false.
		this(null);
	}

	public ArrowConnectorShape(EscherShape parentShape) {
		super(null, parentShape);
		// userDrawn is true only when the parent is a GenericShape.
		escherContainer = createShapeRecord(parentShape instanceof GenericShape);
		shapeContext = parentShape;
	}

	/**
	 * Wraps an existing container record instead of creating a new one.
	 */
	protected ArrowConnectorShape(EscherContainerRecord spContainer, EscherShape parent) {
		super(spContainer, parent);
		shapeContext = parent;		
	}	

	@Override
	public ShapeDrawable getDrawable() {
		// The drawable is built once and cached; later property changes do not rebuild it.
		if(drawable == null) {
			// Property 464 selects the start arrow type and 465 the end arrow type; 467/466 and
			// 469/468 give each arrow's length and width.
			ShapeDrawable startArrow = createArrowDrawable((short) 464);
			setArrowBounds(startArrow, (short) 467, (short) 466, true);

			ShapeDrawable endArrow = createArrowDrawable((short) 465);
			setArrowBounds(endArrow, (short) 469, (short) 468, false);            
			
			getAnchorRect();
			
			ArrowHeadShape drawShape = new ArrowHeadShape(this, startArrow, endArrow);
			drawable = new ShapeDrawable(drawShape);
			
			Rect anchorRect = getRoundedAnchor();	
			drawable.setBounds(anchorRect);
		}
		return drawable;
	}

	/**
	 * Creates a diagonal path from the top left corner of the anchor to the bottom right corner
	 */
	protected Path createDiagonalPath() {
		// Runs from the anchor's local origin to (width, height); the drawable's bounds supply the
		// on-page position.
		Path diagonalPath = new Path();
		float width = getRoundedAnchor().width();
		float height = getRoundedAnchor().height();
		diagonalPath.moveTo(0,0);
		diagonalPath.lineTo(width,height);
		return diagonalPath;
	}

	/**
	 * Creates the shape record in the Escher document.
	 */
	@Override
	protected EscherContainerRecord createShapeRecord(boolean userDrawn) {
		// Takes the base record, then overrides the shape record options and the listed Escher
		// properties.
		escherContainer = super.createShapeRecord(userDrawn);
		escherContainer.getChildById(EscherSpRecord.RECORD_ID).setOptions((short) 322);
		EscherOptRecord opt = (EscherOptRecord) findChildRecord(escherContainer, EscherOptRecord.RECORD_ID);
		setOptProperty(opt, EscherProperties.GEOMETRY__SHAPEPATH, 0x00000004);
		setOptProperty(opt, EscherProperties.GEOMETRY__FILLOK, 0x00010000);
		setOptProperty(opt, EscherProperties.FILL__NOFILLHITTEST, 0x00100000);
        setOptProperty(opt, EscherProperties.LINESTYLE__COLOR, 0x08000001);
        setOptProperty(opt, EscherProperties.LINESTYLE__NOLINEDRAWDASH, 0x000a0008);
		setOptProperty(opt, EscherProperties.SHADOWSTYLE__COLOR, 0x08000002);
		return escherContainer;
	}
	
	protected void setArrowBounds(ShapeDrawable arrow, short arrowSize, short arrowWidth, boolean startArrow) {
		// A missing width or length property counts as 1. Values 0, 1 and 2 map to 12, 16 and 24;
		// any other value leaves the dimension at 0.
		int arrowWidthStatus = getOptValueOr(arrowWidth, 1);
		int arrowSizeStatus = getOptValueOr(arrowSize, 1);
		int arrowWidthLength = 0;
		int arrowLength = 0;
		int arrowTypeStatus = 0;
		if(arrowWidthStatus == 0) {
			arrowWidthLength += 12;
		}
		else if(arrowWidthStatus == 1) {
			arrowWidthLength += 16;			
		}
		else if(arrowWidthStatus == 2) {
			arrowWidthLength += 24;			
		}
		if(arrowSizeStatus == 0) {
			arrowLength += 12;
		}
		else if(arrowSizeStatus == 1) {
			arrowLength += 16;			
		}
		else if(arrowSizeStatus == 2) {
			arrowLength += 24;			
		}
		
		arrowTypeStatus = startArrow ? getOptValueOr((short) 464, 0) :
                                       getOptValueOr((short) 465, 0);

		// Line width is raised to at least 1, and scaling applies only from 3 up. For example,
		// size 16 at line width 4 gives 16 * 1.2 = 19 for most types, and 16 * 1.0 = 16 for type
		// 3.
		float lineWidth = (float) getLineWidth();
		if(lineWidth < 1) {
			lineWidth = 1;
		}
		if(lineWidth >= 3) {
			if(arrowTypeStatus == 3) {
				arrowWidthLength = (int) (arrowWidthLength * (lineWidth * 0.25f));
				arrowLength = (int) (arrowLength * (lineWidth * 0.25f));
			}
			else {
				arrowWidthLength = (int) (arrowWidthLength * (lineWidth * 0.3f));
				arrowLength = (int) (arrowLength * (0.3f * lineWidth));
			}
		}
		RectF anchorRect = getAnchorRect();
		Rect arrowRect;
		// The start arrow ends at the anchor's left edge, centred on its top; the end arrow ends
		// at the right edge, centred on its bottom. For example, length 16, width 16, left 100 and
		// top 50 give (84, 42, 100, 58).
		if(startArrow) {
			arrowRect = new Rect((int) anchorRect.left - arrowLength,
										(int) anchorRect.top - (arrowWidthLength / 2),
										(int) anchorRect.left,
										(int) anchorRect.top + (arrowWidthLength / 2));
		}
		else {
			arrowRect = new Rect((int) anchorRect.right - arrowLength,
									(int) anchorRect.bottom - (arrowWidthLength / 2),
									(int) anchorRect.right,
									(int) anchorRect.bottom + (arrowWidthLength / 2));
		}
		arrow.setBounds(arrowRect);
	}	

	/**
	 * Returns the arrow type property (464 for the start, 465 for the end), defaulting to 0.
	 */
	public int getArrowSize(boolean startArrow) {
		int arrowSize = startArrow ? getOptValueOr((short) 464, 0) :
                                     getOptValueOr((short) 465, 0);
		return arrowSize;
	}

	protected ShapeDrawable createArrowDrawable(short arrowType) {
        // The arrow type value selects the shape through the registry. Type 5 is drawn as an
        // outline whose stroke is the line width times 500, e.g. 1000 for a width of 2.
        int arrowTypeStatus = getOptValueOr(arrowType, 0);
        Shape arrowShape = ShapeTypeRegistry.getShapeType(arrowTypeStatus).createShape(this);
        ShapeDrawable arrow = new ShapeDrawable(arrowShape);
        if(arrowTypeStatus == 5) {
        	Paint arrowPaint = arrow.getPaint();
        	arrowPaint.setStyle(Paint.Style.STROKE);
        	arrowPaint.setStrokeWidth((float) getLineWidth() * 500f);
        }
        return arrow;
		
	}
    
}
