/*
 * Callback interface with one method that asks the implementer to finish.
 */
package unnamed;

public interface Dismissable {
    void scheduleFinish();
}
