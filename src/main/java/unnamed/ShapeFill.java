/*
 * Abstract round-trip XML fill, built empty, by name or from a parser; subclasses resolve it for a
 * shape and last path point, and addChildren discards its list.
 */
package unnamed;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public abstract class ShapeFill
    		extends RoundtripContainer
{

	protected ShapeFill()
	{
		super();
	}
    
	public ShapeFill( QualifiedName name )
	{
		super( name );
	}

    public ShapeFill(XmlPullParser parser) {
		super(parser);
	}


	public abstract ShapeFill resolve(SizedShape shape, PathPoint lastPathPoint);

    public void addChildren(List list) {
    }
}
