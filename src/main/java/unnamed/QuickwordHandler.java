package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qo.android.quickcommon.OfficeActivity;
import com.qo.android.quickword.PageControl;
import com.qo.android.quickword.Quickword;

/**
 * Handles the word activity's messages: loading (2, 3, 4 progress, 14 cancelled, 15 failed, 16 out
 * of memory, 53 unsupported), zoom (9 out, 10 in, 11 refresh, 21), redraw and layout requests of
 * the page view, and save results (29 finish, 35 message id in arg1).
 */
public class QuickwordHandler extends Handler {
  final Quickword quickword;
  final OfficeActivity activity;

  public QuickwordHandler(Quickword quickword, OfficeActivity activity) {
    this.quickword = quickword;
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    // The activity gets the first refusal, as with the other viewers.
    if (quickword.handleMessage(msg))
      return;
    PageControl page = quickword.getPageControl();
    switch (msg.what) {
      case 2:
      case 3:
        quickword.handleDisplayMessage(msg);
        break;
      case 4:
        quickword.setLoadingProgress(msg.arg1);
        break;
      case 9:
      case 10:
      case 11:
        if (quickword.getZoomControllerField() != null)
          quickword.getZoomControllerField().handleMessage(msg);
        break;
      case 14:
      case 29:
        quickword.finish();
        break;
      case 15:
        quickword.showErrorDialog();
        break;
      case 16:
        quickword.showOutOfMemoryDialog();
        break;
      case 35:
        quickword.showMessageResId(msg.arg1);
        break;
      case 53:
        UpdateChecker.showNotSupported(activity);
        break;
      default:
        if (page != null)
          handlePageMessage(page, msg);
        break;
    }
  }

  private void handlePageMessage(PageControl page, Message msg) {
    switch (msg.what) {
      case 21:
        page.runUpdateTask();
        break;
      case 40:
        page.updateScrollOffset();
        page.invalidate();
        break;
      case 43:
        page.requestLayout();
        page.invalidate();
        break;
      case 51:
        page.horizontalScroll(msg.arg1);
        break;
      case 19:
      case 20:
      case 39:
      case 42:
      case 75:
      case 76:
        page.invalidate();
        break;
      default:
        break;
    }
  }
}
