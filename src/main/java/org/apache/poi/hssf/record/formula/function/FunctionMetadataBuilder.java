/*
 * Collects function metadata entries one at a time and then turns them into a
 * FunctionMetadataRegistry that can be looked up by name and by numeric index. Every addFunction
 * call must come before build. The builder tracks the highest index seen so build can size a dense
 * array, with unused slots left null. Names and indexes must be unique, with one exception: an
 * entry with a footnote marks its index as overridable, and a later footnoted entry at that index
 * replaces the earlier one and removes the stale entry from the other map.
 */
package org.apache.poi.hssf.record.formula.function;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;


public final class FunctionMetadataBuilder {

    private int maxIndex;
    private final Map metadataByName;
    private final Map metadataByIndex;
    private final Set overridableIndexes;

    public FunctionMetadataBuilder(int capacity) {
        maxIndex = -1;
        // An initial size of 1.5 × capacity keeps capacity entries under HashMap's default 0.75
        // load factor, so filling to capacity causes no rehash; for example, 100 gives 150.
        metadataByName = new HashMap(capacity * 3 / 2);
        metadataByIndex = new HashMap(capacity * 3 / 2);
        overridableIndexes = new HashSet();
    }

    public FunctionMetadataRegistry build() {
        FunctionMetadata metadata[] = new FunctionMetadata[metadataByName.size()];
        metadataByName.values().toArray(metadata);
        // The length is maxIndex + 1, so with no functions added maxIndex stays -1 and the array
        // is empty.
        FunctionMetadata[] metadataByIndexArr = new FunctionMetadata[maxIndex + 1];
        for(int i = 0; i < metadata.length; i++) {
            FunctionMetadata f = metadata[i];
            metadataByIndexArr[f.getIndex()] = f;
        }

        return new FunctionMetadataRegistry(metadataByIndexArr, metadataByName);
    }

    public void addFunction(int index, String name, int minParams, int maxParams, byte returnClassCode, byte paramClassCodes[], boolean hasFootnote) {
        FunctionMetadata fm = new FunctionMetadata(index, name, minParams, maxParams, returnClassCode, paramClassCodes);
        Integer indexKey = new Integer(index);
        if(index > maxIndex)
            maxIndex = index;
        FunctionMetadata funcByName = (FunctionMetadata)metadataByName.get(name);
        // On a name clash with a footnoted entry at an overridable index, the old entry's index
        // key is dropped, and the put below overwrites the name key.
        if(funcByName != null)
            if(hasFootnote && overridableIndexes.contains(indexKey))
                metadataByIndex.remove(new Integer(funcByName.getIndex()));
            else
                throw new RuntimeException("Multiple entries for function name '" + name + "'");
        FunctionMetadata funcByIndex = (FunctionMetadata)metadataByIndex.get(indexKey);
        // On an index clash, the old entry's name key is dropped in the same way, and the put
        // below overwrites the index key.
        if(funcByIndex != null)
            if(hasFootnote && overridableIndexes.contains(indexKey))
                metadataByName.remove(funcByIndex.getName());
            else
                throw new RuntimeException("Multiple entries for function index (" + index + ")");
        if(hasFootnote)
            overridableIndexes.add(indexKey);
        metadataByIndex.put(indexKey, fm);
        metadataByName.put(name, fm);
    }
}
