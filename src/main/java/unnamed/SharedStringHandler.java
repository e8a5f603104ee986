package unnamed;

import java.lang.reflect.InvocationTargetException;

import org.xmlpull.v1.XmlPullParser;

/**
 * Creates the node of one element name as an instance of the class named, through its
 * XmlPullParser constructor.
 */
public class SharedStringHandler extends NodeFactory {

    private final String className;

    public SharedStringHandler(QualifiedName fullName, String className) {
        this.m_FullName = fullName;
        this.className = className;
    }

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        try {
            return (XmlNode) Class.forName(className).getConstructor(XmlPullParser.class).newInstance(parser);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Can't create " + className, e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Can't create " + className, e);
        }
    }
}
