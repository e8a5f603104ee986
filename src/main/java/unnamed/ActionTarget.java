package unnamed;

/**
 * What a dialog's button does once the dialog is closed.
 */
public interface ActionTarget {

    void onFinish();
}
