/*
 * Sets up the sheet's zoom menu: the constructor passes the seven-step zoomLevels table and the
 * value 3 to SheetContext. Zoom in and zoom out refresh the sheet, and showPopup posts a
 * DisableFlagTask to the anchor view.
 */
package unnamed;

import android.view.View;

import com.qo.android.quicksheet.Quicksheet;

/*
 * The 'Zoom' menu
 */
public class ZoomMenuPopup extends SheetContext {
	private static final float[] zoomLevels = {0.75f, 1f, 1.25f, 1.5f, 2f, 2.5f, 3f};
	private static final float[] zoomLevelsWide = {0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2f, 2.5f };
	private View anchorView;
	Quicksheet quicksheet;

	public ZoomMenuPopup(Quicksheet quicksheet) {
		super(quicksheet, getZoomLevels(), 3);
		this.quicksheet = quicksheet;
	}

	private static float[] getZoomLevels() {
		return zoomLevels;
	}

	@Override
	public void onZoomIn() {
		quicksheet.refreshSheet();
	}

	@Override
	public void onZoomLevelSelected(int index) {
	}

	@Override
	public void onDismiss() {

	}

	public void setAnchorView(View anchor) {
		anchorView = anchor;
	}

	@Override
	public void onZoomOut() {
		quicksheet.refreshSheet();
	}

	@Override
	public void showPopup() {
		// anchorView is set only through setAnchorView, so that call must come before showPopup.
		DisableFlagTask disableFlagTask = new DisableFlagTask(this);
		anchorView.post(disableFlagTask);
	}
}
