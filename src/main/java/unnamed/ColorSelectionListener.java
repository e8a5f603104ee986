package unnamed;

/**
 * Told which value (a colour, a size) a picker's user chose.
 */
public interface ColorSelectionListener {

    void onSelected(int value);
}
