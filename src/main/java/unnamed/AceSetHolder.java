package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds a key together with the set of its child keys.
 */
final class AceSetHolder {

   private final SheetCellKey parent;
   /**
    * A HashSet collapses duplicate keys, and the order of the array returned by getChildren is not
    * defined.
    */
   private final Set children;


    /**
     * Creates a new holder for the given parent key.
     */
    public AceSetHolder(final SheetCellKey parent) {
       this.parent = parent;
       this.children = new HashSet();
    }

    //----------------------------------------------------- Instance methods

    public SheetCellKey getParent() {
        return this.parent;
    }


    public void addChild(SheetCellKey key){
        children.add(key);
    }

    public SheetCellKey[] getChildren() {
       int size = this.children.size();

       // With no children this returns the shared EMPTY_ARRAY instead of allocating a new array.
       if(size < 1) {
          return SheetCellKey.EMPTY_ARRAY;
       }

       SheetCellKey[] result = new SheetCellKey[size];

       this.children.toArray(result);
       return result;
    }

    //------------------------------------------- Overriden object methods


    public String toString() {
       StringBuffer buff = new StringBuffer(64);

       buff.append(this.getClass().getName()).append(" [");
       // The parent is dereferenced here, so toString needs a non-null parent.
       buff.append(this.parent.describe()).append("]");
       return buff.toString();
    }
}
