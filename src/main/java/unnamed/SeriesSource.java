package unnamed;

import java.util.ArrayList;

/**
 * Supplies the active sheet index plus untyped lists of names and labels.
 */
public interface SeriesSource
{

    public abstract int getActiveSheetIndex();

    public abstract ArrayList getNames();

    public abstract ArrayList getLabels();
}
