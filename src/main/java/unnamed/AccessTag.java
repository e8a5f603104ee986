package unnamed;

/**
 * Marks constructors meant for one caller only; no instance is ever made, callers pass null.
 */
public final class AccessTag
{
    private AccessTag()
    {
    }
}
