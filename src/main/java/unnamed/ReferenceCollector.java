/*
 * Declares collectIds, which takes a line and an id set, and collectRefs, which takes a font
 * provider, a referred set and a sheet map.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

public interface ReferenceCollector {
    public void collectIds(int line, Set ids);
    public void collectRefs(
            CellFontProvider cellFontProvider,
            Set referred,
            Map sheetMap);
}
