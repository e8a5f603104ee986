package unnamed;

/**
 * Hears of each drawing of the sheet grid.
 */
public interface SheetEventListener {
    void onBeforeDraw();

    void onAfterDraw();
}
