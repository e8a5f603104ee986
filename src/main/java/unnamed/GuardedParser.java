/*
 * Adds a load check to XmlDocumentReader's child parsing: before each parseChildren it asks a
 * static LoadOptions whether loading is exhausted and, if so, throws OutOfMemoryError. The guard
 * is shared by every instance, so setGuard must be called before parsing.
 */
package unnamed;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GuardedParser extends XmlDocumentReader {

// ------------------------------ FIELDS ------------------------------

    private static LoadOptions guard;

// -------------------------- STATIC METHODS --------------------------

    public static void setGuard(LoadOptions guard) {
        GuardedParser.guard = guard;
    }

// -------------------------- OTHER METHODS --------------------------

    @Override
    protected int parseChildren(XmlNode parent, XmlPullParser parser) throws IOException, XmlPullParserException {
        if (guard.isExhausted()) {
            throw new OutOfMemoryError();
        }
        return super.parseChildren(parent, parser);
    }

}
