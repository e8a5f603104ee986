/*
 * Callback receiving an array id, an item id and the selected string.
 */
package unnamed;

public interface OnItemChosenListener
{
    public void onItemChosen(final int arrayId, final int itemId, final String selected);
}
