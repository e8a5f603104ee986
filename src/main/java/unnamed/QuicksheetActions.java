/*
 * Spreadsheet document actions that open dialogs for a SheetEditorController or Quicksheet: font
 * format, number format, filter, worksheet choice, new document, and a popup editor that toggles
 * open and closed. The toggled editor is kept as the controller's listener. toggleDialog and
 * resetAndToggleDialog both read and replace that single slot.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.qo.android.base.ResourceHelper;
import com.qo.android.quickcommon.OfficeActivity;
import com.qo.android.quicksheet.Quicksheet;
import com.qo.logger.Log;

import java.util.ArrayList;
import java.util.List;

public class QuicksheetActions extends DocumentActions
	{

	/**
	 * Localized worksheet name, looked up on first use and reused afterwards.
	 */
	private String worksheetName;

	public QuicksheetActions(Context context)
		{
		super(context);
		}

	public void showDataPicker(SheetEditorController sheetController)
		{
		ArrayList tables;
		List fontItems;
		CellRenderer renderer;
		int startRow;
		int startCol;

		tables = sheetController.getModel().getPage().getSheetsList();
		startRow = sheetController.getModel().getMaxRow() - 1;
		startCol = sheetController.getModel().getMaxColumn() - 1;

		// Addresses come from the model's bounds starting one before its maximum row and column.
		// The cell at each address is collected in order for the font dialog.
		List<CellAddress> addresses = sheetController.getModel().getBounds().getCellAddresses(startRow, startCol);
		fontItems = new ArrayList();
		for (CellAddress address : addresses)
			{
			renderer = sheetController.getModel().getCell(address);
			fontItems.add(renderer);
			}

		// The keyboard is hidden against the edit widget's window before the dialog is shown.
		InputMethodManager imm = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(sheetController.getEditWidget().getWindowToken(), 0);

		FontFormatDialog dataPicker = new FontFormatDialog(this.context, sheetController, fontItems,
				sheetController.getModel().getPage(), tables);
		dataPicker.show();

		}

	@Override
	public void showNewDocumentDialog(Activity activity, String token)
		{
		new NewSpreadsheetChooser(activity, this, token).show();
		}

	/**
	 * Any exception from the name lookup or the dialog is logged and swallowed, so callers see no
	 * failure.
	 */
	public void createWorksheetFromData(SheetTab[] data, int count)
		{
		try
			{
			if (worksheetName == null)
				{
				worksheetName = this.context.getString(ResourceHelper.getStringId("Worksheet"));
				}
			new SingleChoiceDialog(data, count, worksheetName, this.context).show();
			}
		catch (Exception ex)
			{
			Log.error(ex);
			}
		}

	/**
	 * Dismisses any showing editor and clears the listener first. toggleDialog then finds no
	 * listener and opens a fresh editor when the sheet is loaded. Returns toggleDialog's result.
	 */
	public boolean resetAndToggleDialog(Object o, String tag, Quicksheet quicksheet)
		{
		PopupController current = quicksheet.getController().getListener();
		if (current != null && current.isPopupShowing())
			{
			current.dismiss();
			}
		quicksheet.getController().setListener(null);
		return this.toggleDialog(null, tag, quicksheet);
		}

	public void showNumberFormat(SheetEditorController sheetController)
		{
		// The cell is addressed from getBoundsLeft and getBoundsRight. Its style's formula text is
		// used as the format code, or "General" when the cell has no style.
		CellRenderer renderer = sheetController.getModel().getCell(
				new CellAddress(sheetController.getModel().getBoundsLeft(), sheetController.getModel().getBoundsRight()));
		NumberFormatSettings format = NumberFormatSettings
				.fromFormatCode(renderer.getStyle() != null ? renderer.getStyle().getFormulaText() : "General", this.context);
		new NumberFormatDialog(this.context, sheetController, format).showDialog();
		}

	/**
	 * Shows a new editor when none is showing, otherwise dismisses the current one and stores
	 * null. Nothing changes when isLoaded() is false. Always returns true.
	 */
	public boolean toggleDialog(Object o, String tag, Quicksheet quicksheet)
		{
		PopupController dialog = quicksheet.getController().getListener();

		if (quicksheet.isLoaded())
			{
			PopupController newDialog = null;

			// An editor that exists but is no longer showing counts as none, so a new one replaces
			// it.
			if (dialog == null || (dialog != null && !dialog.isPopupShowing()))
				{
				newDialog = EditorFactory.createEditor(quicksheet, null, tag);
				newDialog.show();
				}
			else
				{
				dialog.dismiss();
				}
			quicksheet.getController().setListener(newDialog);
			}

		return true;
		}

	public void showFilterDialog(SheetEditorController sheetController)
		{
		// The context is cast to OfficeActivity, so this action needs that activity type as its
		// context.
		FilterDialog filter = new FilterDialog((OfficeActivity) this.context, sheetController);
		filter.show();
		}

	public void hideKeyboard(SheetEditorController sheetController)
		{
		// Shows the editor for the active cell with its cursor hidden, then toggles the soft
		// keyboard against the edit widget's window.
		sheetController.showEditorForActiveCell();
		sheetController.getEditWidget().setCursorVisible(false);
		SoftKeyboardUtil.toggleKeyboard(sheetController.getEditWidget().getWindowToken());
		}
	}
