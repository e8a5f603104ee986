package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * List implementation that could be used for faster check of existence in list
 * rather using List.indexOf() method witch is very slow and consume more resources
 * 
 *
 */
public class IndexedList
{
    public IndexedList(){
        this(10);
    }
    
    /**
     * @param initialCapacity the initial capacity of the list. Underneath uses {@link ArrayList} to load
     * list items so it should be constructed with corresponding amount of items  
     */
    public IndexedList(int initialCapacity){
        items = new ArrayList(initialCapacity);
        indexes = new HashMap(initialCapacity);
    }
    
    public int size()
    {
        return items.size();
    }
    
    /**
     * Returns item by index
     */
    public Object get(int index){
        return items.get(index);
    }
    /**
     * Adds item to list and index
     */
    public boolean add(Object o)
    {
        // The new item's position is the size before adding. Adding an equal item again overwrites
        // its map entry, so indexOf returns the latest position.
        int index = items.size();
        items.add(o);
        indexes.put(o, index);
        return true;
    }
    
    /**
     * @param o item to look up
     * @return index of the item in the list, or -1 if it is not there.
     * 
     * NOTICE: this method does not add item to the list
     */
    public int indexOf(final Object o)
    {
        // Lookup goes by equals and hashCode, not identity, and takes a map lookup instead of a
        // list scan.
        Integer idx = (Integer)indexes.get(o);
        return idx == null ? -1 : idx.intValue();
    }
    
    private List items;
    private Map indexes;
}
