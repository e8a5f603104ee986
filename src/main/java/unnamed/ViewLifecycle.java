/*
 * Callbacks for start, stop, pause, resume, show, hide and destroy.
 */
package unnamed;

public interface ViewLifecycle
{
    void onStart();
    void onStop();
    void onPause();
	void onResume();
    void onShow();
    void onHide();
    void onDestroy();
}
