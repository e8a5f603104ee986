package unnamed;

/**
 * Hears of the grid's changes, scrolls and idle moments.
 */
public interface GridListener {
    void onChanged();

    void onScrolled();

    void onIdle();
}
