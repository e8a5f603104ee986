package unnamed;

/**
 * Finds the .doc style index (istd) that a paragraph's style id names, for the .doc writer.
 */
public interface StyleLookup
{
    int getStyle(String styleId);
}
