/*
 * Draws the sheet's header overlays on top of the base grid drawing and keeps them fixed while the
 * grid scrolls. onDraw syncs scrolling, reads the controller's scroll offsets, and shifts the
 * canvas by some of them for each overlay, shifting back every time so the shifts never add up.
 * setController must run before the first draw or layout, because both use the controller without
 * a null check.
 */
package com.qo.android.quicksheet;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.qo.android.base.ResourceHelper;

import unnamed.BaseGridView;
import unnamed.SheetEditorController;
import unnamed.SheetEventListener;
import unnamed.ZoomMenuPopup;

public class QSSheetGridView extends BaseGridView {
  /**
   * Looked up once when the class loads and shared by every instance.
   */
  private static final int backgroundColorId = ResourceHelper.getColorId("QS_background");
  /**
   * to keep track of any pending refresh (i.e. load) so that we can stop
   * progress bar that will still be showing
   */
  private boolean pendingRefresh;
  private SheetEditorController controller;
  private int scrollOffset = 0;

  private ZoomMenuPopup renderer;
  
  /**
   * Created on the first add and set back to null when the last listener leaves, so null means
   * none; listeners are called in the order they were added.
   */
  private java.util.List drawListeners;

  /**
   * Constructor
   * 
   * @param context
   */
  public QSSheetGridView(Context c) {
    super(c);
    init();
  }

  public QSSheetGridView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public QSSheetGridView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  private void notifyBeforeDraw() {
    if (drawListeners != null) {
      java.util.Iterator it = drawListeners.iterator();
      while (it.hasNext()) {
        ((SheetEventListener) it.next()).onBeforeDraw();
      }
    }
  }

  public void addDrawListener(SheetEventListener listener) {
    if (drawListeners == null)
      drawListeners = new java.util.LinkedList();
    drawListeners.add(listener);
  }

  public void removeDrawListener(SheetEventListener listener) {
    drawListeners.remove(listener);
    if (drawListeners.size() == 0)
      drawListeners = null;
  }

  private void notifyAfterDraw() {
    if (drawListeners != null) {
      java.util.Iterator it = drawListeners.iterator();
      while (it.hasNext()) {
        ((SheetEventListener) it.next()).onAfterDraw();
      }
    }
  }

  public void setController(SheetEditorController _controller) {
    controller = _controller;
    // The same controller handles both the key events and the touch events of this view.
    setOnKeyListener(controller);
    setOnTouchListener(controller);
  }

  public void setRenderer(ZoomMenuPopup renderer) {
    this.renderer = renderer;
  }

  protected void init() {
    this.setDrawingCacheEnabled(false);
    this.setBackgroundColor(this.getResources().getColor(backgroundColorId));
    this.setFocusable(true);
    this.setFocusableInTouchMode(true);
    this.setLongClickable(true);
    this.setHapticFeedbackEnabled(false);
    // True from creation, so the first overlay draw hides the progress indicator left by loading.
    pendingRefresh = true;
  }

  private void drawRowHeader(Canvas canv) {
    controller.getRowHeaders().getRenderer().drawContent(canv);
  }

  private void drawColumnHeader(Canvas canv) {
    controller.getSheetView().getCellSizeTracker().draw(canv);
  }

  private void drawFrozenRegion(Canvas canv) {
    controller.getColumnHeaders().getRenderer().drawContent(canv);
  }

  private void drawCornerCell(Canvas canvas, int width, int height) {
    controller.getRowHeaders().getRenderer().drawFrame(canvas, width - 1, height - 1);
  }

  @Override
  public void onDraw(Canvas canv) {
    super.onDraw(canv);

    // With a read-only editor nothing extra is drawn and no listener is told.
    if (!controller.isEditorReadOnly()) {
      notifyBeforeDraw();
      controller.syncScroll();
      int width = controller.getHorizontalScroll();
      int height = controller.getVerticalScroll();

      // Example: scroll offsets 120 and 40 draw the cell-size tracker at 120, 40, the frozen
      // region at 120, 0 and the row headers at 0, 40, and the corner frame is given 119, 39.
      canv.translate(width, height);
      drawColumnHeader(canv);
      canv.translate(-width, -height);

      canv.translate(width, 0);
      drawFrozenRegion(canv);
      canv.translate(-width, 0);

      canv.translate(0, height);
      drawRowHeader(canv);
      canv.translate(0, -height);

      drawCornerCell(canv, width, height);

      if (controller.changed) {
        controller.quicksheet.hideIndeterminateProgress();
        // Cleared after hiding progress, so each change hides it only once.
        controller.changed = false;
      }
      if (pendingRefresh) {
        controller.quicksheet.hideIndeterminateProgress();
        pendingRefresh = false;
      }

      notifyAfterDraw();
    }
  }

  @Override
  protected void onLayout(boolean changed, int left, int t, int r, int b) {
    if (!controller.isEditorReadOnly()) {
      // Below zoom 100 the row headers are rebuilt before all headers are redrawn; a read-only
      // editor skips both steps.
      if (controller.getZoom() < 100)
        controller.refreshRowHeaders();
      controller.redrawHeaders();
    }
  }
}
