/*
 * XML element that can record itself in a PropertyBag with an integer shared id; -1 marks an
 * element with no id yet.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class SharedRegistryElement extends XmlElement
{
    protected int m_sharedID;
    protected transient PropertyBag registry;

    /**
     * No registry is set here, so setRegistry must run before setSharedId or registerShared.
     */
    public SharedRegistryElement()
    {
        super();
        m_sharedID = -1;
    }

    public SharedRegistryElement(PropertyBag registry)
    {
        m_sharedID = -1;
        this.registry = registry;
    }

    public SharedRegistryElement(XmlPullParser pp, PropertyBag registry)
    {
        super(pp);
        m_sharedID = -1;
        this.registry = registry;
    }

    public void setSharedId(int id){
    	// Records id in the registry and in m_sharedID.
    	m_sharedID = id;
    	registry.put(this, Integer.valueOf(id));
    }

    public void setRegistry(PropertyBag registry)
    {
        this.registry = registry;
    }

    public int getSharedId()
    {
        return m_sharedID;
    }

    public PropertyBag getShapes()
    {
        return registry;
    }

    public void registerShared()
    {
        // The id is the registry size before insertion, so the first element registered gets 0.
        registry.put(this, Integer.valueOf(m_sharedID = registry.size()));

    }
}
