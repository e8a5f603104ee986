/*
 * Dispatches UI-thread messages for a Quicksheet activity: the activity gets first refusal, then
 * the message code picks one reaction, such as updating progress and title, switching sheets, or
 * showing an error, out-of-memory or unsupported dialog. Codes 15 and 16 are the ones
 * SheetChangeRunnable sets when a sheet switch fails, and 56 ends the recalculation state that 77
 * starts.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.qo.android.base.ResourceHelper;
import com.qo.android.quickcommon.OfficeActivity;
import com.qo.android.quicksheet.Quicksheet;
import com.qo.logger.Log;

import java.io.IOException;

public class QuicksheetHandler extends Handler {

    final Quicksheet sheet;

    final OfficeActivity activity;

    public QuicksheetHandler(final Quicksheet activity, OfficeActivity activityRef) {
        this.sheet = activity;
        this.activity = activityRef;
    }

    @Override
    public void handleMessage(final Message msg) {
        // A true return means the activity consumed the message, so none of the cases below run.
        if (sheet.handleMessage(msg)) {
            return;
        }
        switch (msg.what) {
            case 3: {
                sheet.resetProgressBar();
                Quicksheet.updateAfterLoad(sheet);
                break;
            }
            case 9:
            case 10: {
                Quicksheet.getSheetController(sheet).onMessage(msg);
                sheet.hideIndeterminateProgress();
                break;
            }
            case 11: {
                // Zoom controls appear only while the workbook's scale provider allows zoom.
                if (!Quicksheet.getWorkbook(sheet).getScaleProvider().isZoomDisabled()) {
                    Quicksheet.getZoomManager(sheet).toggleZoomControls(true);
                }
                break;
            }
            case 19: {
                Quicksheet.notifyNotFound(sheet);
                break;
            }
            case 20: {
                Quicksheet.getSheetController(sheet).getListener().show();
                break;
            }
            case 18: {
                try {
                    Quicksheet.switchSheet(sheet, msg.arg1);
                } catch (IOException e) {
                    Log.error("Error changing sheet: ", e);
                    sheet.showErrorDialog();
                }
                // The controller is flagged changed and the formula bar reloaded even when the
                // switch threw, so the bar shows whatever the controller now holds.
                Quicksheet.getSheetController(sheet).changed = true;
                Quicksheet.getSelectionHelper(sheet).setFormulaText(Quicksheet.getSheetController(sheet).getFormulaText());
                break;
            }
            case 35: {
                // msg.arg1 carries the string resource id to display; the event handler is reset
                // afterwards.
                sheet.showMessageResId(msg.arg1);
                sheet.getEventHandler().reset();
                break;
            }
            case 36: {
                sheet.showUnsupportedDialog();
                break;
            }
            case 16: {
                sheet.showOutOfMemoryDialog();
                break;
            }
            case 54: {
                sheet.showOutOfMemoryDialogCancelable();
                break;
            }
            case 77: {
                // Enters the recalculation state: the title becomes the recalculation string and
                // only the indeterminate spinner is visible.
                sheet.setTitle(ResourceHelper.getStringId("recalculation_string"));
                sheet.setProgressBarIndeterminate(true);
                sheet.setProgressBarVisibility(false);
                sheet.setProgressBarIndeterminateVisibility(true);
                break;
            }
            case 56: {
                // Leaves that state: title and progress are reset, both indicators hidden, and a
                // redraw is posted through the sheet controller.
                sheet.updateTitle();
                sheet.setProgress(0);
                sheet.setProgressBarIndeterminate(false);
                sheet.setProgressBarVisibility(false);
                sheet.setProgressBarIndeterminateVisibility(false);
                Quicksheet.getSheetController(sheet).runOnUiThread(new RedrawRunnable(this));
                break;
            }
            case 14: {
                sheet.finish();
                break;
            }
            case 15: {
                sheet.showErrorDialog();
                break;
            }
            case 73: {
                Bundle b = msg.getData();
                // The "selected" string of the message bundle is the cell address to select.
                Quicksheet.getSheetController(sheet).applyFormatString(b.getString("selected"));
                break;
            }
            case 53: {
                // Shows the not-supported notice on the OfficeActivity given at construction
                // rather than on the sheet.
                UpdateChecker.showNotSupported(activity, new FinishListener(this));
                break;
            }
            // Unknown codes are ignored.
            default: {
                // do nothing
            }
        }
    }

}
