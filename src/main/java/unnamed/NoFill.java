package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * An explicit "no fill" (noFill): nothing is painted, and nothing is inherited either.
 */
public class NoFill extends ShapeNode2 {
    public NoFill(XmlPullParser parser) {
        super(parser);
    }

    @Override
    public ShapeNode2 resolve(SizedShape shape, PathPoint lastPathPoint) {
        return this;
    }
}
