package unnamed;

/**
 * Told which colour a picker's user chose.
 */
public interface ColorSelectionListener {

    void onSelected(int value);
}
