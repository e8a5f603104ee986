package unnamed;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import com.qo.logger.Log;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * <p>The BaseMetricSpan class is a basic abstract implementation for 
 * MetricAffecting style spans with a writeExternal / readExternal
 * implementation which does nothing. Inheritors which wish to be 
 * serializable should override these methods.<p> 
 */

public abstract class BaseMetricSpan extends MetricAffectingSpan implements Externalizable, Sizable
{
	@Override
	public void updateMeasureState(TextPaint p)
	{}
	
	@Override
	public void updateDrawState(TextPaint p)
	{}
	
	/**
	 * Reads and writes nothing, so a subclass that does not override both loses its state across
	 * serialization.
	 */
	@Override
	public void readExternal(ObjectInput in) throws IOException
	{}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException
	{}
	
	@Override
	public void setIntValue(int paramInt)
	{}
	
	@Override
	public void setFloatValue(float paramFloat)
	{}
	
	@Override
	public Object clone()
	{
		Object result = null;
		try
		{
			// Returns null, after logging, when the runtime class does not support cloning.
			result = super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			Log.error(e);
		}
		
		return result;
	}
}
