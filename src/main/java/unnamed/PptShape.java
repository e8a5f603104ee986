/*
 * Wraps an Escher shape container from a presentation and reads drawing attributes from it. Line
 * width, dashing and colours come from the option record, and flips from the shape record. For
 * nested shapes the anchor rectangle is rescaled through the top-level shape's coordinates and
 * then rotated. Client data in the container is parsed lazily into presentation records that
 * findRecord searches, while createShapeRecord builds a fresh container for new shapes.
 */
package unnamed;

import org.apache.poi.ddf.EscherProperties;
import org.apache.poi.ddf.EscherSimpleProperty;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import org.apache.poi.ddf.DefaultEscherRecordFactory;
import org.apache.poi.ddf.EscherChildAnchorRecord;
import org.apache.poi.ddf.EscherClientAnchorRecord;
import org.apache.poi.ddf.EscherClientDataRecord;
import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherOptRecord;
import org.apache.poi.ddf.EscherRecord;
import org.apache.poi.ddf.EscherSpRecord;
import org.apache.poi.hslf.record.ColorSchemeAtom;
import org.apache.poi.hslf.record.Record;

public class PptShape extends EscherShape
{
	protected Record childRecords[];
	protected EscherClientDataRecord clientData;

	protected PptShape(EscherContainerRecord record, EscherShape parent)
	{
		super(record, parent);
	}

	/**
	 * Stores the new container in escherContainer as well as returning it; children are added in
	 * the order shape record, empty option record, anchor record.
	 */
	protected EscherContainerRecord createShapeRecord(boolean child)
	{
		escherContainer = new EscherContainerRecord();
		escherContainer.setRecordId(EscherContainerRecord.SP_CONTAINER);
		escherContainer.setOptions((short) 0x000F);

		EscherSpRecord sp = new EscherSpRecord();
		sp.setFlags(child ? EscherSpRecord.FLAG_CHILD | EscherSpRecord.FLAG_HAVEANCHOR | EscherSpRecord.FLAG_HASSHAPETYPE
				: EscherSpRecord.FLAG_HAVEANCHOR | EscherSpRecord.FLAG_HASSHAPETYPE);
		escherContainer.addChildRecord(sp);

		EscherOptRecord opt = new EscherOptRecord();
		opt.setRecordId(EscherOptRecord.RECORD_ID);
		escherContainer.addChildRecord(opt);

		// Child shapes are anchored relative to their group.
		EscherRecord clientAnchor;
		if (child) clientAnchor = new EscherChildAnchorRecord();
		else clientAnchor = new EscherClientAnchorRecord();
		escherContainer.addChildRecord(clientAnchor);

		return escherContainer;
	}

	/**
	 * Linear search that returns the first record of the given type, or null when none match or
	 * there is no client data.
	 */
	protected Record findRecord(int type)
	{
		Record children[] = getChildRecords();
		if (children != null)
		{
			for (int i = 0; i < children.length; i++)
			{
				if (children[i].getRecordType() == type) return children[i];
			}
		}
		return null;
	}

	@Override
	public void draw(Canvas canvas)
	{
		PptShapeRenderer.renderShape(this, canvas);
	}

	public double getLineWidth()
	{
		EscherOptRecord opt = (EscherOptRecord) findChildRecord(escherContainer, EscherOptRecord.RECORD_ID);
		EscherSimpleProperty prop = (EscherSimpleProperty) getOptProperty(opt, EscherProperties.LINESTYLE__LINEWIDTH);
		// The width is divided by 12700, the EMUs per point: 25400 gives 2.0.
		return prop == null ? 0 : prop.getPropertyValue() / 12700.0;
	}

	public int getLineColor()
	{
		EscherOptRecord opt = (EscherOptRecord) findChildRecord(escherContainer, EscherOptRecord.RECORD_ID);
		EscherSimpleProperty prop = (EscherSimpleProperty) getOptProperty(opt, EscherProperties.LINESTYLE__COLOR);
		if (prop == null) return 0;

		EscherSimpleProperty propB = (EscherSimpleProperty) getOptProperty(opt, EscherProperties.LINESTYLE__NOLINEDRAWDASH);
		int flags = propB == null ? 0 : propB.getPropertyValue();
		// Both this and the missing-colour case return 0, which Android reads as transparent;
		// without a flags property both bits count as clear.
		if ((flags & 0x08) == 0 && (flags & 0x10) == 0) return 0;

		long colorId = prop == null ? 0 : prop.getPropertyValue();
		// Values from 0x08000000 on refer to an entry of the sheet's color scheme.
		if (colorId >= 0x08000000L)
		{
			// Only scheme indexes 0 to 7 are looked up, and only when the shape has a sheet.
			int colorIsIndex = (int) (colorId % 0x08000000L);
			if (getSheet() != null)
			{
				ColorSchemeAtom colSchemeAtom = getSheet().getColorScheme();
				if (colorIsIndex >= 0 && colorIsIndex <= 7)
				{
					colorId = colSchemeAtom.getColor(colorIsIndex);
				}
			}
		}

		// The stored value keeps red in its lowest byte, so the channels are swapped into Android
		// order: 0x0000FF becomes opaque red 0xFFFF0000.
		return Color.rgb(Color.blue((int) colorId), Color.green((int) colorId),
				Color.red((int) colorId));
	}

	public int getFillColor()
	{
		EscherOptRecord opt = (EscherOptRecord) findChildRecord(escherContainer, EscherOptRecord.RECORD_ID);
		// Same steps as getLineColor, using properties 450 and 511 for colour and flags.
		EscherSimpleProperty prop = (EscherSimpleProperty) getOptProperty(opt, 450);
		if (prop == null) return 0;

		EscherSimpleProperty propB = (EscherSimpleProperty) getOptProperty(opt, 511);
		int flags = propB == null ? 0 : propB.getPropertyValue();
		if ((flags & 0x08) == 0 && (flags & 0x10) == 0) return 0;

		long colorId = prop == null ? 0 : prop.getPropertyValue();
		// Values from 0x08000000 on refer to an entry of the sheet's color scheme.
		if (colorId >= 0x08000000L)
		{
			int colorIsIndex = (int) (colorId % 0x08000000L);
			if (getSheet() != null)
			{
				ColorSchemeAtom colSchemeAtom = getSheet().getColorScheme();
				if (colorIsIndex >= 0 && colorIsIndex <= 7)
				{
					colorId = colSchemeAtom.getColor(colorIsIndex);
				}
			}
		}

		return Color.rgb(Color.blue((int) colorId), Color.green((int) colorId),
				Color.red((int) colorId));
	}

	public int getLineStyle()
	{
		EscherOptRecord opt = (EscherOptRecord) findChildRecord(escherContainer, EscherOptRecord.RECORD_ID);
		EscherSimpleProperty prop = (EscherSimpleProperty) getOptProperty(opt, EscherProperties.LINESTYLE__LINEDASHING);
		return prop == null ? 0 : prop.getPropertyValue();
	}

	public boolean isFlipHorizontal()
	{
		EscherSpRecord spRecord = escherContainer.getChildById(EscherSpRecord.RECORD_ID);
		return (spRecord.getFlags() & EscherSpRecord.FLAG_FLIPHORIZ) != 0;
	}

	public boolean isFlipVertical()
	{
		EscherSpRecord spRecord = escherContainer.getChildById(EscherSpRecord.RECORD_ID);
		return (spRecord.getFlags() & EscherSpRecord.FLAG_FLIPVERT) != 0;
	}

	public int getRotation()
	{
		// The whole degrees sit in the upper 16 bits: 0x005A0000 gives 90. The remainder keeps the
		// sign, so negative angles stay negative.
		return (getOptValue(EscherProperties.TRANSFORM__ROTATION) >> 16) % 360;
	}

	@Override
	public RectF getAnchorRect()
	{
		RectF rect = getAnchor();

		if (parent != null)
		{
			// The top-level shape must be a GenericShape, or the cast below throws.
			EscherShape rootShape = parent;
			while (rootShape.getParent() != null) rootShape = rootShape.getParent();
			RectF origRect = rootShape.getAnchor();
			Rect newRect = ((GenericShape) rootShape).getCoordinates();

			// Example: a top group with coordinates 0..1000 over an anchor 0..100 gives xSkew 10,
			// so a child at left 500 maps to left 50.
			double xSkew = (double) newRect.width() / (double) origRect.width();
			double ySkew = (double) newRect.height() / (double) origRect.height();

			double nLeft = origRect.left + (rect.left - newRect.left) / xSkew;
			double nTop = origRect.top + (rect.top - newRect.top) / ySkew;
			double nWidth = rect.width() / xSkew;
			double nHeight = rect.height() / ySkew;
			rect = new RectF((float) nLeft, (float) nTop, (float) nWidth + (float) nLeft, (float) nHeight + (float) nTop);
		}

		int rotation = getRotation();
		if (rotation != 0)
		{
			// rect becomes the bounding box of itself turned about its centre, so 90 degrees swaps
			// its width and height.
			rotateRect(rect, rotation);
		}

		return rect;

	}

	private void rotateRect(RectF rect, int rotation)
	{
		float cx = rect.centerX();
		float cy = rect.centerY();
		Matrix m = new Matrix();
		m.setRotate(rotation, cx, cy);
		m.mapRect(rect);
	}

	protected Record[] getChildRecords()
	{
		// A client-data child that was read as some other record class is serialized and re-read
		// as EscherClientDataRecord, then cached.
		if (clientData == null)
		{
			EscherRecord clientRecord = EscherShape
					.findChildRecord(getEscherContainer(), EscherClientDataRecord.RECORD_ID);
			if (clientRecord != null && !(clientRecord instanceof EscherClientDataRecord))
			{
				byte clientRecordData[] = clientRecord.serialize();
				clientRecord = new EscherClientDataRecord();
				clientRecord.fillFields(clientRecordData, 0, new DefaultEscherRecordFactory());
			}
			clientData = (EscherClientDataRecord) clientRecord;
		}

		// Without client data both fields stay null, so this returns null and repeats the lookup
		// on every call.
		if (clientData != null && childRecords == null)
		{
			byte data[] = clientData.getRemainingData();
			childRecords = Record.findChildRecords(data, 0, data.length);
		}
		return childRecords;
	}

	public Rect getTextRect()
	{
		GeometryList anchor = getGeometry();
		return anchor != null ? anchor.getTextRect() : null;
	}

	public int getAnchorLeft()
	{
		GeometryList anchor = getGeometry();
		return anchor != null ? anchor.getTextRect().left : 0;
	}

	public int getAnchorTop()
	{
		GeometryList anchor = getGeometry();
		return anchor != null ? anchor.getTextRect().top : 0;
	}

}
