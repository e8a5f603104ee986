/*
 * Starts every table and the section record of BasePropertySet as fresh instances, copies them
 * deeply on clone, and compares two sets field by field through reflection.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;

public class PropertySet extends BasePropertySet
{
    public PropertySet()
    {
        fontTable = new PackedInfo();
        colorTable = new PackedInfo();
        styleTable = new PackedInfo();
        sizeTable = new PackedInfo();
        sectionProperties = new FlagPairRecord();

    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        // super.clone copies references only, so each table is cloned again to keep the copy
        // independent of this one.
        PropertySet s = (PropertySet) super.clone();
        s.fontTable = (PackedInfo) this.fontTable.clone();
        s.colorTable = (PackedInfo) this.colorTable.clone();
        s.styleTable = (PackedInfo) this.styleTable.clone();
        s.sizeTable = (PackedInfo) this.sizeTable.clone();
        s.sectionProperties = (FlagPairRecord) this.sectionProperties.clone();
        return s;
    }

    /* Compares 2 styles values. */
    @Override
    public boolean equals(Object obj)
    {
        Class cPropertySet = PropertySet.class;
        Class fidsClass = fidsClass = cPropertySet.getSuperclass();
        
        // Only fields declared directly in the superclass are compared; fields of further
        // ancestors are not read.
        Field[] fields = fidsClass.getDeclaredFields();
        
        AccessibleObject.setAccessible(fields, true);
        
        try
        {
            for (int index = 0; index < fields.length; index++)
            {
                Object thisValue = fields[index].get(this);
                
                Object objValue = fields[index].get(obj);
                
                // Two nulls count as equal. A null here against a value there, or an obj of
                // another class, throws inside the try and yields false.
                if (thisValue != null || objValue != null)
                {
                    if (!thisValue.equals(objValue))
                    {
                        return false;
                    }
                }
            }
        }
        catch (Exception e)
        {
            return false;
        }
        
        return true;
    }

    @Override
    public int hashCode()
    {
        assert (false) : "hashCode not designed";
        return 42;
    }
}
