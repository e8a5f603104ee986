package unnamed;

/**
 * Something whose picture is loaded on request and may be dropped again under memory pressure.
 */
public interface DrawableLoader {

    void loadDrawable();
}
