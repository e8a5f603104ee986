/*
 * Shows a single-choice AlertDialog for picking one of four file sort orders. The constructor
 * preselects the adapter's current sort mode, stores it in selectedSort, and wires the cancel,
 * item and OK buttons to listener objects that each receive this dialog. applySort turns the
 * stored index into a call on the adapter, and show displays the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import com.qo.android.base.ResourceHelper;

public class SortDialog {

	/**
	 * Index of the chosen sort, package-visible and read by applySort.
	 */
	int selectedSort;
	private AlertDialog dialog;

	public SortDialog(final Context context, final FileListAdapter model) {
		// The local shadows the field until it is copied across below.
		int selectedSort = model.getSortMode();

		// Item positions 0 to 3 (name, type, size, date modified) are the indices applySort passes
		// on.
		final String[] items = new String[4];
		items[0] = context.getString(ResourceHelper.getStringId("dlg_sort_name"));
		items[1] = context.getString(ResourceHelper.getStringId("dlg_sort_type"));
		items[2] = context.getString(ResourceHelper.getStringId("dlg_sort_size"));
		items[3] = context.getString(ResourceHelper.getStringId("dlg_sort_date_modified"));

		this.selectedSort = selectedSort;
		dialog = new AlertDialog.Builder(context).setTitle(context.getString(ResourceHelper.getStringId("Sort_by")))
				.setNegativeButton(android.R.string.cancel, new SortCancelListener(this)).setSingleChoiceItems(items, selectedSort, new ItemSelectListener(this))
				.setPositiveButton(android.R.string.ok, new ApplyChoiceListener(this, model)).create();
		MediaStateReceiver.setProgressDialog(dialog);
	}

	/**
	 * Indices 0 to 3 are passed through with false; any other value falls back to sort 0.
	 */
	final void applySort(final FileListAdapter model) {
		switch (selectedSort) {
			case 0:
				model.applySort(0, false);
				break;
			case 1:
				model.applySort(1, false);
				break;
			case 2:
				model.applySort(2, false);
				break;
			case 3:
				model.applySort(3, false);
				break;
			default:
				model.applySort(0, false);
				break;
		}
	}

	public void show() {
		dialog.show();
	}
}
