/*
 * Extends SelectableOption with a getSize method for reporting a size.
 */
package unnamed;

public interface Sizeable extends SelectableOption
{
	int getSize();
}
