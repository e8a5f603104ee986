package unnamed;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public abstract class ShapeNode2
    		extends RoundtripContainer
{

	protected ShapeNode2()
	{
		super();
	}
    
	public ShapeNode2( QualifiedName name )
	{
		super( name );
	}

    public ShapeNode2(XmlPullParser parser) {
		super(parser);
	}


	/**
	 * Each subclass resolves itself against a sized shape and the current path point.
	 */
	public abstract ShapeNode2 resolve(SizedShape shape, PathPoint lastPathPoint);

    public void addChildren(List list) {
    }
}
