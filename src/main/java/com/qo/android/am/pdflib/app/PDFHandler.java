package com.qo.android.am.pdflib.app;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.qo.android.am.pdflib.render.PDFObserver;
import com.qo.android.am.pdflib.render.RenderContext;
import com.qo.android.am.pdflib.render.XYPoint;
import com.qo.android.base.ResourceHelper;

import java.util.Vector;

/**
 * A class that handles UI thread updates from a PDF renderer.
 */
public class PDFHandler extends Handler implements PDFObserver {
  /**
   * This tag lets close() remove all queued updates at once.
   */
  private static final int MSG_WHAT = 1; // used to identify our messages

  // the associated view
  private RenderView rv;
  // the associated state
  private RenderState renderState;
  // timestamp of last update
  private long lastUpdateTime;


  /**
   * Creates this handler. State must have been completed.
   * 
   * @param rv
   *          The RenderView
   * @param renderState
   *          The RenderState
   */
  public PDFHandler(RenderView rv, RenderState renderState) {
    this.rv = rv;
    this.renderState = renderState;
  }


  /**
   * Notification that things are going away.
   */
  public void close() {
    // After this, pdfUpdate() drops new updates because rv is null.
    removeMessages(MSG_WHAT);
    renderState = null;
    rv = null;
  }


  /*
   * Handles an update message.
   * 
   * @param msg The message to handle
   */
  @Override
  public void handleMessage(Message msg) {
    // arg1 holds the update type. The meaning of arg2 depends on the type: a string id for type 1,
    // a progress value for type 6, and a page number for the page-specific types.
    int updateType = msg.arg1;
    int arg = msg.arg2;
    if (rv == null || renderState == null) {
      return;
    }
    Activity act = (Activity) rv.getContext();

    // throw away page-specific updates for a page other than the current one
    if ((updateType == PAGE_BLOCKED
        || updateType == PAGE_FINISHED
        || updateType == PAGE_LOADED
        || updateType == PAGE_OPTIMIZED
        || updateType == PAGE_RENDERED
        || updateType == PAGE_LINKIFIED
        || updateType == PAGE_LINKRECTED)
        && arg != renderState.pageNum) {
      return;
    }

    try {
      if (updateType == DOC_ERROR) {
        // error opening the document
        renderState.docError = true;
        if (renderState.supportsProgressBar) {
          act.setProgressBarVisibility(false);
        }
        if (renderState.supportsIndeterminateProgress) {
          act.setProgressBarIndeterminateVisibility(false);
        }
        // For DOC_ERROR, arg is the string resource id of the error text.
        Utils.showAlertDlg(rv.getContext(), arg, true);
        rv.invalidate();
      } else if (updateType == DOC_PASSWORD) {
        // prompt for a password
        Utils.showPasswordDlg(rv.getContext(), rv);
      } else if (updateType == PAGE_ERROR) {
        // error loading a page
        renderState.rc.reset(true);
        if (renderState.supportsProgressBar) {
          act.setProgressBarVisibility(false);
        }
        if (renderState.supportsIndeterminateProgress) {
          act.setProgressBarIndeterminateVisibility(false);
        }
        Utils.showAlertDlg(rv.getContext(), ResourceHelper.getStringId("cer_err_loading_page"), false);
        rv.invalidate();
      } else if (updateType == PAGE_TOO_COMPLEX) {
        // out of memory
        renderState.rc.reset(true);
        if (renderState.supportsProgressBar) {
          act.setProgressBarVisibility(false);
        }
        if (renderState.supportsIndeterminateProgress) {
          act.setProgressBarIndeterminateVisibility(false);
        }
        Utils.showAlertDlg(rv.getContext(), ResourceHelper.getStringId("cer_err_out_of_memory"), false);
        rv.invalidate();
      } else if (updateType == DOC_LOADING) {
        // rendering started
        if (arg == 0 && renderState.supportsIndeterminateProgress) {
          act.setProgressBarIndeterminateVisibility(true);
        }
      } else if (updateType == PAGE_LOADING) {
        // rendering progress
        if (renderState.supportsProgressBar) {
          // Activity progress runs from 0 to 10000, so arg is a percentage. For example, 50
          // becomes 5000.
          act.setProgress(arg * 100);
        }

        // don't worry about progress updates for the moment if find mode is active
        if (!renderState.readMode && !rv.getFindManager().inFindMode() && !renderState.rc.isRendering()) {
          // update at most every 500 ms
          long now = System.currentTimeMillis();
          // Progress redraws happen at most once every 500 ms.
          if (now - lastUpdateTime > 500) {
            lastUpdateTime = now;
            renderState.rc.reset(false);

            // bitmap or canvas?
            if (renderState.pdfRender.getUseBitmapForProgress()) {
              rv.invalidate();
            } else {
              renderState.rc.drawPages(null, renderState.scroll, null, true);
            }
          }
        }
      } else if (updateType == PAGE_LOADED) {
        // Resetting the timestamp lets the next progress update redraw at once.
        lastUpdateTime = 0;

        // bitmap or canvas?
        if (renderState.pdfRender.getUseBitmapForProgress()) {
          renderState.rc.reset(false);
          rv.invalidate();
        }
      } else if (updateType == PAGE_OPTIMIZED) {
        renderState.pageOptimized = true;
      } else if (updateType == DOC_LOADED) {
        // document ready: check if the requested doc had a recent document entry
        RecentDocuments.RecentDocumentInfo info = null;
        if (renderState.supportsRecentDocuments) {
          info = RecentDocuments.find(rv.getContext(), renderState.pathName);
          if (info != null) {
            // A recent entry whose page is past the end of the document is ignored completely,
            // including its rotation.
            if (info.pageNum > renderState.getNumPages()) {
              info = null;
            } else {
              // restore the page rotation
              renderState.rotation = info.rotation;
            }
          }
        }

        // create a RenderContext if we don't already have one
        if (renderState.rc == null) {
          // The minimum of 1 keeps the size nonzero when the view has not been laid out yet.
          renderState.rc = new RenderContext(this,
              renderState.pdfRender,
              Math.max(rv.getWidth(), 1),
              Math.max(rv.getHeight(), 1),
              rv.getScreenDPI(),
              rv.getScrollbarWH(),
              renderState.rotation,
              renderState.layout,
              0,
              null);
        }

        // get a page num to go to and a scroll point
        renderState.docLoaded = true;
        // A page already requested is kept. Otherwise the document opens at page 1.
        int pageNum = renderState.pageNum > 0 ? renderState.pageNum : 1;
        XYPoint scroll = null;
        boolean gotoLocation = true;
        if (info != null) {
          pageNum = info.pageNum;
          if (info.readMode) {
            // read mode
            renderState.readMode = true;
            renderState.readingLevel = info.viewLevel;
            renderState.location.set(5, new XYPoint(info.xScroll, info.yScroll));
            gotoLocation = true;
          } else {
            // view mode, calculate view level (1 means fit to width)
            renderState.readMode = false;
            if (info.viewLevel == 1) {
              renderState.zoomLevel = renderState.rc.calcFitWidthZoomLevel();
            } else {
              // A saved zoom is never allowed below the whole-page zoom.
              renderState.zoomLevel = Math.max(info.viewLevel, renderState.rc.calcWholePageZoomLevel());
            }
            scroll = new XYPoint(info.xScroll, info.yScroll); // set for gotoPage() call below
            gotoLocation = false;
          }
        }

        // jump to the page
        rv.gotoPage(pageNum, scroll, gotoLocation, false);
      } else {
        // The remaining types are ignored until type 3 has marked the document loaded.
        if (renderState.docLoaded) {
          if (updateType == PAGE_BLOCKED) {
            renderState.pageBlocked = true;
            if (renderState.readMode) {
              // read mode
              rv.calcView(true,
                  renderState.readingLevel,
                  null,
                  RenderView.CV_NONE);
              renderState.rc.reset(true);
              renderState.rc.drawPages(null, renderState.scroll, rv.getPageMsg(), true);
            } else {
              // view mode
              rv.scrollToLocation();
              rv.calcLinks();
            }
          } else if (updateType == PAGE_FINISHED) {
            // rendering finished
            renderState.pageFinished = true;
            if (renderState.supportsProgressBar) {
              act.setProgress(10000);
            }
            if (renderState.supportsIndeterminateProgress) {
              act.setProgressBarIndeterminateVisibility(false);
            }
            boolean fullReset;
            Vector pageData = renderState.pdfRender.getObjs(renderState.pageNum);
            int numObjs = pageData == null ? 0 : pageData.size();
            if (renderState.pdfRender.isPageBlank(renderState.pageNum)
                || renderState.pdfRender.getDrawWithBitmap(renderState.pageNum)
                || renderState.pageOptimized) {
              fullReset = true;
            } else {
              fullReset = false;
            }
            // The page is redrawn only for a full reset, for more objects than were drawn last
            // time, or when annotations are visible.
            if (fullReset
                || numObjs > renderState.rc.getLastNumObjs()
                || rv.areAnnotationsVisible(renderState.pageNum)) {
              renderState.rc.reset(fullReset);
              renderState.rc.drawPages(null, renderState.scroll, rv.getPageMsg(), true);
            }

            // do we have find in progress?
            FindManager fm = rv.getFindManager();
            // A find paused on this page resumes. A find aimed at another page keeps searching in
            // its saved direction.
            if (fm.isPaused() && fm.getCurPageNum() == renderState.pageNum) {
              fm.resume();
            } else if (fm.inFindMode() && fm.getCurPageNum() != renderState.pageNum) {
              String findText = fm.getCurText();
              if (findText != null) {
                // 1 = searching forward, 2 = searching backward
                if (fm.getFindDir() == 1) {
                  fm.findNext(findText);
                } else if (fm.getFindDir() == 2) {
                  fm.findPrev(findText);
                }
              }
            }
          } else if (updateType == PAGE_THUMBNAILED) {
            // might need to redraw to accommodate page words
            if (!renderState.readMode && renderState.rc.isPageVisible(arg)) {
              renderState.rc.reset(true);
              // postInvalidate() is used here instead of invalidate().
              rv.postInvalidate();
            }
          } else if (updateType == PAGE_RENDERED) {
            rv.invalidate();
          } else if (updateType == PAGE_LINKIFIED) {
            renderState.pageLinkified = true;
            rv.calcLinks();
          } else if (updateType == PAGE_LINKRECTED) {
            rv.invalidate();
          }
        }
      }
    } catch (OutOfMemoryError ex) {
      // Running out of memory while handling any update marks the document as failed.
      renderState.docError = true;
      if (renderState.supportsProgressBar) {
        act.setProgress(10000);
      }
      Utils.showAlertDlg(rv.getContext(), ResourceHelper.getStringId("cer_err_out_of_memory"), false);
      rv.invalidate();
    }
  }


  /*
   * Determines if the job that is updating this should cancel. Can be called from a worker thread.
   */
  @Override
  public boolean pdfCancelled() {
    // After close() renderState is null, and this returns false.
    return renderState != null ? renderState.docCancelled : false;
  }


  /*
   * Indicates an update. Can be called from a worker thread.
   */
  @Override
  public void pdfUpdate(int updateType, int arg) {
    // The message is queued so that handleMessage() runs on this handler's thread and not on the
    // worker thread.
    if (rv != null) {
      Message msg = new Message();
      msg.what = PDFHandler.MSG_WHAT;
      msg.arg1 = updateType;
      msg.arg2 = arg;
      sendMessage(msg);
    }
  }

}
