/*
 * Keeps listeners grouped by QualifiedName, with each group in a LinkedList in the order they were
 * added.
 */
package unnamed;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class ListenerRegistry
{

    protected HashMap listenerMap;


    /**
     * Returns null when nothing was ever added or the tag has no entry; otherwise it returns the
     * stored list itself, not a copy.
     */
    public List getListeners(QualifiedName pTag)
    {

        if(listenerMap != null)
        {
            return (List)listenerMap.get(pTag);
        }
        return null;

    }

    /**
     * The map is created on the first add. Adding the same listener twice stores it twice.
     */
    public void addListener(QualifiedName pTag, XmlElement pListener)
    {

        if(listenerMap == null)
        {
            listenerMap = new HashMap();
        }
        if(!listenerMap.containsKey(pTag))
        {
            listenerMap.put(pTag, new LinkedList());
        }
        ((List)listenerMap.get(pTag)).add(pListener);

    }
}
