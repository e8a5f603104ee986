/*
 * Wraps every parsed node in a new XmlElement. When the parent node is non-null but is not itself
 * an XmlElement, it also registers the new element in the listener registry under its
 * namespace-qualified name.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public final class ListeningNodeFactory extends NodeFactory
{

    private ListenerRegistry registry;

    public ListeningNodeFactory(ListenerRegistry listenerregistry)
    {
        registry = listenerregistry;
    }

    @Override
    public XmlNode createNode(XmlPullParser xmlpullparser, XmlNode xmlnode)
    {
        XmlElement xmlelement = new XmlElement(xmlpullparser);
        if(xmlnode != null && !(xmlnode instanceof XmlElement))
            registry.addListener(QualifiedName.getInstance(xmlpullparser.getNamespace(), xmlpullparser.getName()), xmlelement);
        return xmlelement;
    }
}
