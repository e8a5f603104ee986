package unnamed;

/**
 * The sheet activity's side of the workbook model: told before a new file is read, and when the
 * model changed so that the screen must follow.
 */
public interface LifecycleListener {
    void prepareSave();

    void requestRefresh();
}
