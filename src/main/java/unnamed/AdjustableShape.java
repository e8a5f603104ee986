package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

import org.apache.poi.ddf.EscherContainerRecord;

public class AdjustableShape extends AbstractShape
{
	protected AdjustableShape(EscherContainerRecord container, EscherShape shape)
	{
		// Delegate to the superclass
		super(container, shape);
	}

	@Override
	public ShapeDrawable getDrawable()
	{
		if (drawable == null)
		{
			// We are creating the drawable for the first time.
			// Build the geometry before proceeding
			RecordType factory = RecordRegistry.getReader(getShapeType());

			if (factory == null)
			{
				drawable = new ShapeDrawable();
			}
			else
			{
				// Create a new shape from the latest shape definition
				final Shape shape = factory.createShape(this);

				// Create the Android drawable
				drawable = new ShapeDrawable(shape);

				// Set the initial bounds
				Rect bounds = getBounds();
				drawable.setBounds(bounds);
			}
		}

		return drawable;
	}

	/**
	 * Builds shape options for an autoshape
	 */
	protected EscherContainerRecord buildShapeOptions(int shapeType, boolean hasLine)
	{
		// Let the superclass do the first part of the work
		escherContainer = super.createShapeRecord(hasLine);

		setShapeInstance(shapeType);

		setOptValue((short) 0x007F, 0x00040000);
		setOptValue((short) 0x0181, 0x08000004); // FillColor
		setOptValue((short) 0x0181, 0x08000004);
		setOptValue((short) 0x0183, 0x08000000);
		setOptValue((short) 0x01BF, 0x00100010);
		setOptValue((short) 0x01C0, 0x08000001); // LineColor
		setOptValue((short) 0x01FF, 0x00080008);
		setOptValue((short) 0x0201, 0x08000002);

		return escherContainer;
	}

	@Override
	protected void onTextBodyCreated(ShapeOptionSet options)
	{
		setWordWrap(1);
		setRunStyle(1);
		setTextDirection(2);

	}

	public int getAdjustment(int index)
	{
		if (index < 0 || index > 9)
		{
			throw new IllegalArgumentException("The index of an adjustment value must be in the [0, 9] range");
		}

		return getOptValue((short) (index + 0x0147));
	}
}
