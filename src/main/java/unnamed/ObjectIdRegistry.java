/*
 * Element holding a Hashtable from Integer ids to objects; lookups return the stored object or
 * null, the class itself adds no entries, and a null id makes Hashtable throw
 * NullPointerException.
 */
package unnamed;

import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;

public class ObjectIdRegistry extends SharedRegistryElement {
    protected Hashtable m_objIds = new Hashtable();

    public ObjectIdRegistry(final PropertyBag handlers) {
        super(handlers);
    }

    public ObjectIdRegistry(XmlPullParser parser, final PropertyBag handlers) {
        super(parser, handlers);
    }

    public Object getObjectById(final Integer id) {
        return m_objIds.get(id);
    }
}
