package unnamed;

/**
 * Marks the constructors that the viewer's own classes use to reach a private constructor; no
 * instance is ever made.
 */
public final class QuickpointAccessTag
{
    private QuickpointAccessTag()
    {
    }
}
