package unnamed;

/** The menu shown over the word viewer's page. */
public interface WordContextMenu {
    boolean isShowing();
}
