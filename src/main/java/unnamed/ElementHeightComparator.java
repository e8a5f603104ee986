/*
 * Orders worksheet rows by ascending row index for a sheet writer. The untyped compare casts its
 * arguments, so anything that is not a row fails, and a null row throws.
 */
package unnamed;

import java.util.Comparator;

class ElementHeightComparator implements Comparator
{
    final SheetWriter owner;
    
    ElementHeightComparator(final SheetWriter owner) {
        this.owner = owner;
    }
    
    public int compare(final WorksheetRow sheetRow2, final WorksheetRow sheetRow3) {
        if (sheetRow2 == null || sheetRow3 == null) {
            throw new IllegalArgumentException("One of the arguments of compared is null!!");
        }
        return sheetRow2.getRowIndex() - sheetRow3.getRowIndex();
    }
    
    @Override
    public int compare(final Object o, final Object o2) {
        return this.compare((WorksheetRow)o, (WorksheetRow)o2);
    }
}
