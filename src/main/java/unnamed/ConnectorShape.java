/*
 * Builds the drawn path of a connector in the shape's own coordinates. The path starts at (0,0)
 * and ends at the anchor's (width, height). The shape type picks straight, angled or curved
 * routing. Three opt-record properties give optional bend positions as fractions of 21600 of the
 * anchor size. getAdjustment1 reads the geometry adjust value from the same opt data.
 */
package unnamed;

import org.apache.poi.ddf.EscherProperties;
import org.apache.poi.ddf.EscherSimpleProperty;
import android.graphics.Path;

import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherOptRecord;

public class ConnectorShape extends ArrowConnectorShape {

	public ConnectorShape()
	{
		super();
	}

	public ConnectorShape(final EscherShape parent)
	{
		super(parent);
	}

	protected ConnectorShape(final EscherContainerRecord container, final EscherShape parent)
	{
		super(container, parent);
	}

	@Override
	protected Path createDiagonalPath()
	{
		Path path = new Path();
		final EscherOptRecord optRecord = (EscherOptRecord) findChildRecord(
				this.escherContainer, EscherOptRecord.RECORD_ID);
		// Each adjust value stays 0 when its property is absent, and some cases below replace that
		// 0 with a midpoint.
		int adjust1 = 0;
		int adjust2 = 0;
		int adjust3 = 0;
		EscherSimpleProperty property1 = (EscherSimpleProperty) getOptProperty(
				optRecord, 327);
		if (property1 != null)
			adjust1 = property1.getPropertyValue();
		EscherSimpleProperty property2 = (EscherSimpleProperty) getOptProperty(
				optRecord, 328);
		if (property2 != null)
			adjust2 = property2.getPropertyValue();
		EscherSimpleProperty property3 = (EscherSimpleProperty) getOptProperty(
				optRecord, 329);
		if (property3 != null)
			adjust3 = property3.getPropertyValue();
		int shapeType = getShapeType();
		path.moveTo(0.0F, 0.0F);
		int width = getRoundedAnchor().width();
		int height = getRoundedAnchor().height();

		// adjust values are given in 1/21600 of the shape size
		int x1 = adjust1 * width / 21600;
		// Integer arithmetic truncates: an adjust of 10800 on a width of 201 gives x1 = 100.
		int y1 = adjust2 * height / 21600;
		int x2 = adjust3 * width / 21600;

		// For any other type, the path holds only the starting moveTo.
		switch (shapeType)
		{
		case 32:
			path.lineTo(width, height);
			break;
		case 33:
			path.lineTo(width, 0.0F);
			path.lineTo(width, height);
			break;
		case 34:
			// With a width of 200 and no stored adjust, the vertical leg is placed at x = 100.
			if (x1 == 0)
				x1 = width / 2;
			path.lineTo(x1, 0.0F);
			path.lineTo(x1, height);
			path.lineTo(width, height);
			break;
		case 35:
			path.lineTo(x1, 0);
			path.lineTo(x1, y1);
			path.lineTo(width, y1);
			path.lineTo(width, height);
			break;
		case 36:
			// Only y1 gets a midpoint default here; x1 and x2 of 0 put their vertical legs on the
			// left edge.
			if (y1 == 0)
				y1 = height / 2;
			path.lineTo(x1, 0);
			path.lineTo(x1, y1);
			path.lineTo(x2, y1);
			path.lineTo(x2, height);
			path.lineTo(width, height);
			break;
		case 37:
			// Single curve whose control points are (0,0) and (width,0), bending through the
			// top-right corner.
			path.cubicTo(0, 0, width, 0, width, height);
			break;
		case 38:
			// Two curves meet at (x1, height/2), making an S through the adjusted column. Here x1
			// has no midpoint default.
			path.cubicTo(0, 0, x1, 0, x1, height / 2);
			path.cubicTo(x1, height / 2, x1, height, width, height);
			break;
		case 39:
			path.cubicTo(0, 0, x1, 0, x1, y1 / 2);
			path.cubicTo(x1, y1 / 2, x1, y1, (x1 + width) / 2, y1);
			path.cubicTo((x1 + width) / 2, y1, width, y1, width, height);
			break;
		case 40:
			// Four curves joined at the midpoints of the segments of the case 36 route.
			path.cubicTo(0, 0, x1, 0, x1, y1 / 2);
			path.cubicTo(x1, y1 / 2, x1, y1, (x1 + x2) / 2, y1);
			path.cubicTo((x1 + x2) / 2, y1, x2, y1, x2, (y1 + height) / 2);
			path.cubicTo(x2, (y1 + height) / 2, x2, height, width, height);
			break;
		default:
			break;
		}
		return path;
	}

	public int getAdjustment1()
	{
		// This reads the geometry adjust property directly rather than the property number used
		// for adjust1 above.
		return getOptValue(EscherProperties.GEOMETRY__ADJUSTVALUE);
	}
}
