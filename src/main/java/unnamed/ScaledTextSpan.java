/*
 * A text-metric span that sizes text as its stored size times a scale factor, capping the stored
 * size at 48 before scaling. setFloatValue replaces only the scale, and equality compares only the
 * stored size. Externalization writes the superclass data, then the serialVersionUID, then size
 * and scale; readExternal reads them back in the same order after a version check.
 */
package unnamed;

import android.text.TextPaint;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ScaledTextSpan extends BaseMetricSpan
{
	private static final long	serialVersionUID	= 2352457571L;
	
	private float				actualSize;
	
	private float				scale;
	
	public ScaledTextSpan()
	{
		super();
	}
	
	public ScaledTextSpan(float size, float scale)
	{
		super();
		this.actualSize = size;
		this.scale = scale;
	}
	
	public float getActualSize()
	{
		return actualSize;
	}
	
	@Override
	public void setFloatValue(float value)
	{
		this.scale = value;
	}
	
	@Override
	public Object clone()
	{
		return new ScaledTextSpan(actualSize, scale);
	}
	
	@Override
	public boolean equals(Object o)
	{
		return o instanceof ScaledTextSpan && actualSize == ((ScaledTextSpan) o).getActualSize();
	}
	
	@Override
	public void readExternal(ObjectInput input) throws IOException
	{		
		super.readExternal( input );
		ObjectStreamUtil.checkVersion( serialVersionUID, this, input );
		
		actualSize = input.readFloat();
		scale = input.readFloat();
	}
	
	@Override
	public void updateDrawState(TextPaint ds)
	{
		ds.setSubpixelText(true);
		// With actualSize 60 and scale 1.5 the size is 48 * 1.5 = 72; with actualSize 20 it is 30.
		ds.setTextSize((actualSize > 48 ? 48 : actualSize) * scale);
	}
	
	@Override
	public void updateMeasureState(TextPaint paint)
	{
		paint.setSubpixelText(true);
		paint.setTextSize((actualSize > 48 ? 48 : actualSize) * scale);
	}
	
	@Override
	public void writeExternal(ObjectOutput output) throws IOException
	{
		super.writeExternal( output );
		output.writeLong( serialVersionUID );
		
		output.writeFloat( actualSize );
		output.writeFloat( scale );
	}
}
