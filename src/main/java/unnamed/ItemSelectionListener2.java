package unnamed;

/**
 * Told which value (a colour, a size) a picker's user chose.
 */
public interface ItemSelectionListener2 {

    void onSelected(int value);
}
