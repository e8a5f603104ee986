package unnamed;

import java.util.ArrayList;

/**
 * Supplies a count plus untyped lists of names and labels.
 */
public interface SeriesSource
{

    public abstract int getCount();

    public abstract ArrayList getNames();

    public abstract ArrayList getLabels();
}
