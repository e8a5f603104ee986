package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * Document reader that select handler by type.
 *
 */
public abstract class TypedParserSelector extends XmlDocumentReader {
    private final ListeningNodeFactory partHandler;

    public TypedParserSelector(ListenerRegistry listeners) {
        partHandler = new ListeningNodeFactory(listeners);
        // This is called from the constructor, so subclass fields are not yet initialised when it
        // runs.
        onHandlerCreated(partHandler);
    }

    @Override
    protected NodeFactory findHandler(XmlPullParser parser, XmlNode parent) {
        // Every child of a plain XmlElement kept as it was read (one no handler is registered
        // for) goes to the single shared ListeningNodeFactory. Other parents, such as a named
        // container like fills, use the inherited lookup.
        if (parent != null && parent.getClass() == XmlElement.class && !handlers.containsKey(parent.getFullName())) {
            return partHandler;
        } else {
            return super.findHandler(parser, parent);
        }
    }

    protected abstract void onHandlerCreated(ListeningNodeFactory doc);
}
