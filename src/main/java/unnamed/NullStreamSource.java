/*
 * A picture source of kind 2 that has no data: getDataStream returns null.
 */
package unnamed;

import java.io.InputStream;

public class NullStreamSource extends PictureDrawableBase
{
	public NullStreamSource()
	{
	}
	
	@Override
	public int getKind()
	{
		return 2;
	}
	
	@Override
	public InputStream getDataStream()
    {
        return null;
    }
}
