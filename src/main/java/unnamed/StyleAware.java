/*
 * A marker interface that adds no members to StyleProvider.
 */
package unnamed;

public interface StyleAware extends StyleProvider
{
}
