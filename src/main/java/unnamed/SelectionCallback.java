/*
 * A callback through which a selection index is set and the selected state is queried.
 */
package unnamed;

public interface SelectionCallback
{
	void setSelection(int index);

	boolean isSelected();
}
