package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * An explicit "no fill" (noFill): nothing is painted, and nothing is inherited either.
 */
public class NoFill extends ShapeFill {
    public NoFill(XmlPullParser parser) {
        super(parser);
    }

    @Override
    public ShapeFill resolve(SizedShape shape, PathPoint lastPathPoint) {
        return this;
    }
}
