/*
 * Looks up an IndexedColor by a short key. Implementations decide how keys resolve.
 */
package unnamed;

public interface ShortKeyedFactory
{
    public abstract IndexedColor getItem(short key);
}
