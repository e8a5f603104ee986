/*
 * Presentation viewer activity. It picks a document model from the launching intent's MIME type,
 * inflates a scrollable film strip of slide views and a separate full-screen slideshow layout, and
 * swaps between them with setContentView. parseDocument opens the model and then posts one task
 * per slide, so the film layout's children line up with slide indices. Slide load callbacks keep a
 * busy counter that drives start-of-loading and end-of-loading tasks. Range callbacks from the
 * visibility tracker attach and detach slide drawables as they scroll in and out of view. Print
 * calls are forwarded to pagePrinter when it is set.
 */
package com.qo.android.quickpoint;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.qo.android.base.ResourceHelper;
import com.qo.android.filesystem.StorageHelper;
import com.qo.android.printing.IPrintable;
import com.qo.android.quickcommon.INavigable;
import com.qo.android.quickcommon.OfficeActivity;
import com.qo.logger.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import unnamed.AddSlideViewTask;
import unnamed.AnimationHost;
import unnamed.CachedDrawable;
import unnamed.ContextWidget;
import unnamed.Dismissable;
import unnamed.FileActionListener;
import unnamed.FileUtils;
import unnamed.DoubleTapZoomListener;
import unnamed.IntPairListener;
import unnamed.LevelSetter;
import unnamed.MultitouchGestureState;
import unnamed.NamedItem;
import unnamed.UnsupportedFormatException;
import unnamed.PointSink;
import unnamed.PageSource;
import unnamed.PointerActionHolder;
import unnamed.PptxPresentation;
import unnamed.QuickPointCloseSaveAction;
import unnamed.QuickpointAeTask;
import unnamed.QuickpointCallback;
import unnamed.QuickpointClickListener;
import unnamed.QuickpointEnableTask;
import unnamed.QuickpointHandler;
import unnamed.QuickpointRunner;
import unnamed.QuickpointRunnable;
import unnamed.QuickpointUpdateTask;
import unnamed.ProgressResetTask;
import unnamed.SlideInsertTask;
import unnamed.SlideListener;
import unnamed.SlideLoadStartTask;
import unnamed.SlideRenderer;
import unnamed.SlideScrollTask;
import unnamed.SlideShowDocument;
import unnamed.SlideVisibilityTracker;
import unnamed.SlideshowController;
import unnamed.SummaryInformationHelperFactory;
import unnamed.ZoomControlManager;
import unnamed.ZoomInListener;
import unnamed.ZoomManager;

/**
 * Acts as its own listener in several roles: the visibility tracker reports back as LevelSetter
 * and IntPairListener, the scroll view calls back as Dismissable, and each slide drawable gets
 * this activity as listener in parseDocument.
 */
public class Quickpoint extends OfficeActivity implements LevelSetter, IntPairListener, FileActionListener, Dismissable, IPrintable, INavigable, PointSink, SlideListener {

    /**
     * Renderer behind the print callbacks. While it is null, each print call does nothing or
     * returns 0 or null, and onResume skips signalling it.
     */
    private SlideRenderer pagePrinter = null;
    /**
     * Bounds of the last visible range given to onRangeStart; an end of -1 means no range has been
     * recorded yet.
     */
    private int rangeStart = 0;
    private int rangeEnd = -1;

    /**
     * Built in onLoadContent with the not_enough_memory text; showSaveFailed hands it out without
     * showing it, so the caller must call show.
     */
    private Toast toast;

    /**
     * Both layouts are inflated once in onLoadContent and swapped as the content view, so each
     * keeps its views and state across slideshow starts and stops.
     */
    private View normalLayout;
    private View slideshowLayout;

    private Display display;

    private BiScrollView scrollView;
    private FilmLayout filmLayout;
    /**
     * Presentation model chosen from the MIME type; it stays null for an unknown type, which is
     * why isMenuCanBeShown checks it first.
     */
    private PageSource sls = null;
    private SlideshowView slideshowView;

    private SlideshowControls slideshowControls;
    private SlideshowController slideshowController;

    private QuickpointCallback parseListener;

    /**
     * Stays true until the first slide load of an auto-show presentation; while it holds,
     * onPrepareOptionsMenu disables the start-slideshow item for such presentations.
     */
    private boolean showEndPending = true;

    private ZoomManager zoomManager;
    /**
     * Watches the film layout through the scroll view's scroll events and reports the current
     * slide to setLevel and the visible range to onRangeStart and onEnd.
     */
    private SlideVisibilityTracker filmZoomController;

    private ZoomControlManager menuState;

    protected MultitouchGestureState touchEventListener;

    /**
     * Points at the slide_number view of whichever layout is showing; startSlideshow and
     * stopSlideshow reassign it, so setLevel always writes to the visible label.
     */
    private TextView slideNumberView;
    private AnimationHost progressTracker;

    /**
     * Zero-based slide index; getCurrentNumber adds 1 for display, so index 0 is reported as 1.
     */
    private int currentSlide;

    /**
     * Volatile, so isDocumentLoaded sees the latest write whichever thread made it.
     */
    private volatile boolean documentLoaded;

    /**
     * Number of slide loads in flight: onLoadStart adds one, and onLoad (also reached through
     * onLoadAborted) takes one away.
     */
    private int busyCount;

    /**
     * Set on every configuration change and cleared by updateZoomScale once the fit scale is
     * recomputed for the new size.
     */
    private boolean needsZoomCalc = true;

    /**
     * Fit scale last handed to the zoom manager, kept so updateZoomScale can remove that level
     * before adding the new one.
     */
    private float lastZoom;

    private boolean slideshowRunning;

    private GestureDetector gestureDetector;

    /**
     * These task instances are reused, so dispatchTouchEvent can cancel a pending show or hide
     * with removeCallbacks on the same object.
     */
    private QuickpointRunner layoutRunnable = new QuickpointRunner(this, null);
    private QuickpointRunnable showControlsTask = new QuickpointRunnable(this, null);
    private QuickpointUpdateTask hideControlsTask = new QuickpointUpdateTask(this, null);

    public Quickpoint() {
        super();
        // The handler is created in the constructor so it already exists when onCreate passes it
        // to initActivity.
        handler = new QuickpointHandler(this, this);

        DoubleTapZoomListener detector = new DoubleTapZoomListener(this, null);
        // One listener serves both as the gesture listener and as the double-tap listener;
        // dispatchTouchEvent feeds it every event once the presentation is ready.
        gestureDetector = new GestureDetector(detector, null);
        gestureDetector.setOnDoubleTapListener(detector);
    }

    public TextView getSlideNumberView() {
        return slideNumberView;
    }

    public SlideVisibilityTracker getFilmZoomController() {
        return filmZoomController;
    }

    public AnimationHost getProgress() {
        return progressTracker;
    }

    public Toast showSaveFailed() {
        return toast;
    }

    @Override
    protected boolean isMenuCanBeShown() {
        // The menu is available only once a model exists, holds a document and reports itself
        // loaded.
        return sls != null && sls.getDocument() != null && sls.isLoaded();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        initActivity(bundle, handler, "quickpoint");
    }

    @Override
    protected void createMenuItemAction() {
        menuItemAction = new ContextWidget(this);
    }

    @Override
    protected String getDocumentExtension() {
        // Maps the lower-cased MIME type to a file extension; for example, the
        // presentationml.slideshow type gives ".ppsx". Any type not listed throws instead of
        // returning a default.
        String intentType = getIntent().getType().toLowerCase();

        String extension;
        if (intentType.equals("application/vnd.ms-powerpoint")) {
            extension = ".ppt";
        } else if (intentType.equals("application/vnd.openxmlformats-officedocument.presentationml.presentation")) {
            extension = ".pptx";
        } else if (intentType.equals("application/vnd.openxmlformats-officedocument.presentationml.template")) {
            extension = ".potx";
        } else if (intentType.equals("application/vnd.openxmlformats-officedocument.presentationml.slideshow")) {
            extension = ".ppsx";
        } else if (intentType.equals("application/vnd.ms-powerpoint.presentation.macroenabled.12")) {
            extension = ".pptm";
        } else if (intentType.equals("application/vnd.ms-powerpoint.slideshow.macroenabled.12")) {
            extension = ".ppsm";
        } else if (intentType.equals("application/vnd.ms-powerpoint.template.macroenabled.12")) {
            extension = ".potm";
        } else if (intentType.equals("application/vnd.ms-powerpoint.addin.macroenabled.12")) {
            extension = ".ppam";
        } else {
            throw new RuntimeException("Unexpected type: " + intentType);
        }
        return extension;
    }

    @Override
    public void onLoadContent(Bundle bundle) {
        this.toast = Toast.makeText(this, ResourceHelper.getStringId("not_enough_memory"), Toast.LENGTH_SHORT);
        // These properties are set before the model is created below, so code that reads them
        // while parsing sees the values.
        System.setProperty("org.apache.poi.util.POILogger", "org.apache.poi.util.AndroidPOILogger");
        System.setProperty("org.apache.poi.hslf.DropUnknownRecords", "true");
        System.setProperty("org.apache.poi.hslf.DropZipRecords", "true");

        StorageHelper.initStorage(this, "qp", false);
        StorageHelper.storePid();
        String intentType = getIntent().getType();
        try {
            // Lower-casing makes the comparisons below case-insensitive. Any exception in this
            // block is logged and ends the activity.
            intentType = intentType.toLowerCase();
            if (intentType.equals("application/vnd.ms-powerpoint")) {
                sls = new SlideShowDocument();
                // use PPS autoopen for *.pps files
                if (getIntent().getData().getPath().endsWith(".pps")) {
                    sls.setSlideShowMode(true);
                }
            } else if (intentType.equals("application/vnd.openxmlformats-officedocument.presentationml.presentation")
                    || intentType.equals("application/vnd.openxmlformats-officedocument.presentationml.template")
                    || intentType.equals("application/vnd.openxmlformats-officedocument.presentationml.slideshow")
                    || intentType.equals("application/vnd.ms-powerpoint.presentation.macroenabled.12")
                    || intentType.equals("application/vnd.ms-powerpoint.slideshow.macroenabled.12")
                    || intentType.equals("application/vnd.ms-powerpoint.template.macroenabled.12")
                    || intentType.equals("application/vnd.ms-powerpoint.addin.macroenabled.12")) {
                // All the Open XML and macro-enabled types share one model class; only the two
                // slideshow types switch it into slideshow mode.
                PptxPresentation pptSls = new PptxPresentation();
                if (intentType.equals("application/vnd.openxmlformats-officedocument.presentationml.slideshow")
                        || intentType.equals("application/vnd.ms-powerpoint.slideshow.macroenabled.12")) {
                    pptSls.setSlideShowMode(true);
                }
                sls = pptSls;
            } else {
                // For an unknown type the activity is finished and sls stays null.
                Log.error("Wrong MIME type for QP: " + intentType);
                finish();
            }
        } catch (Exception e) {
            Log.error(e);
            finish();
        }

        progressTracker = new AnimationHost();
        // The slideshow layout is inflated up front and starts out showing the slideshow_ended
        // message until a slide adapter is set.
        slideshowLayout = View.inflate(this, ResourceHelper.getLayoutId("quickpoint_slideshow"), null);
        slideshowView = (SlideshowView) slideshowLayout.findViewById(ResourceHelper.getViewId("slideshow_view"));
        slideshowView.setQuickpoint(this);
        slideshowView.setDeck(sls);
        String text = getString(ResourceHelper.getStringId("slideshow_ended"));
        slideshowView.showMessage(text);

        ProgressBar fullscreenProgress = (ProgressBar) slideshowLayout.findViewById(ResourceHelper.getViewId("fullscreen_progress"));
        progressTracker.setProgressBar(fullscreenProgress);

        normalLayout = View.inflate(this, ResourceHelper.getLayoutId("quickpoint"), null);
        scrollView = (BiScrollView) normalLayout.findViewById(ResourceHelper.getViewId("scroll_view"));
        scrollView.setQuickpoint(this);
        filmLayout = (FilmLayout) scrollView.findViewById(ResourceHelper.getViewId("film_layout"));
        filmLayout.setPresentation(this);
        slideNumberView = (TextView) normalLayout.findViewById(ResourceHelper.getViewId("slide_number"));

        ZoomControls zoomControls = (ZoomControls) normalLayout.findViewById(ResourceHelper.getViewId("zoom_controls"));
        // The tracker, the scroll view and this activity are wired in a loop: scroll events go to
        // the tracker, which calls back setLevel and the range methods here.
        filmZoomController = new SlideVisibilityTracker(filmLayout);
        filmZoomController.setListener((LevelSetter) this);
        filmZoomController.setRangeListener((IntPairListener) this);
        scrollView.setScrollListener(filmZoomController);
        scrollView.setScrollCallback((Dismissable) this);
        zoomManager = new ZoomManager(this);
        zoomManager.setQuickpoint(this);
        zoomManager.setProgressTracker(progressTracker);
        zoomControls.setOnZoomInClickListener(new ZoomInListener(this, null));
        zoomControls.setOnZoomOutClickListener(new QuickpointClickListener(this, null));
        // Zoom buttons start enabled only when the current zoom is strictly inside the manager's
        // min and max bounds.
        zoomControls.setIsZoomInEnabled(zoomManager.getZoom() < zoomManager.getMaxZoom());
        zoomControls.setIsZoomOutEnabled(zoomManager.getZoom() > zoomManager.getMinZoom());
        // The slide label and zoom controls are registered with the progress tracker and start
        // hidden; the tracker shows and hides them afterwards.
        progressTracker.addControl(slideNumberView);
        slideNumberView.setVisibility(View.INVISIBLE);
        progressTracker.addControl(zoomControls);
        zoomControls.setVisibility(View.INVISIBLE);

        this.menuState = new ZoomControlManager();

        setContentView(normalLayout);
        // Display size is used by initStorageReceiver and isRecentlyFinished to measure the space
        // left for slides.
        this.display = getWindowManager().getDefaultDisplay();
    }

    @Override
    public void prepareSave() {
        // There is no any preparing are required
    }

    @Override
    protected void handleExtendedOptionsItemSelected(int id) {
        if (id == ResourceHelper.getMenuItemId("menu_quickpoint_save")) {
            menuItemAction.processUri(documentUri, documentName, handler);
        } else if (id == ResourceHelper.getMenuItemId("menu_quickpoint_save_as")) {
            ((ContextWidget) menuItemAction).openDocument(documentUri, documentName, parentFolder);
        } else if (id == ResourceHelper.getMenuItemId("menu_properties")) {
            // Documents opened from a file report that file's length; stream-opened ones fall back
            // to savedStreamSize.
            long fileSize = documentFileObject != null ? documentFileObject.length() : savedStreamSize;
            NamedItem propDocument = SummaryInformationHelperFactory.createHelper(sls.getDocument());
            menuItemAction.processProperties(documentFileObject, propDocument, fileSize, documentName);
        } else if (id == ResourceHelper.getMenuItemId("menu_picker")) {
            // A modified presentation runs action task 1 through the progress dialog instead of
            // opening the app chooser directly.
            if (sls.isModified()) {
                runActionTask(1);
            } else {
                menuItemAction.showAppChooser(this);
            }
        } else if (id == ResourceHelper.getMenuItemId("menu_start_slideshow")) {
            startSlideshow();
        } else if (id == ResourceHelper.getMenuItemId("menu_stop_slideshow")) {
            stopSlideshow();
        }
    }

    /**
     * Run actions performed in background with progress dialog
     * 
     * @param actionId
     *            id of action to perform
     */
    private void runActionTask(int actionId) {
        new QuickPointCloseSaveAction(this, actionId).show();
    }

    @Override
    public String getDocumentTitle() {
        return documentName;
    }

    // Called when this activity is no longer visible.
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // Called when this activity becomes visible.
    @Override
    public void onStart() {
        // Multitouch zoom is set up on the film layout before the superclass start logic runs.
        initMTZoom(this.filmLayout, this.menuState);

        super.onStart();
    }

    @Override
    public void onResume() {
        // Wakes the print renderer on resume, but only if one has been set.
        if (null != pagePrinter) {
            pagePrinter.signalAll();
        }
        super.onResume();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public int getMaxNavigationNumber() {
        return sls.getMaxSlideNumber();
    }

    @Override
    protected void populateMenuAfterConfigChange() {
        // Re-runs menu preparation on the remembered menu so that enabled states follow the new
        // configuration.
        if (null != menuToRefresh) {
            onPrepareOptionsMenu(menuToRefresh);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(ResourceHelper.getLayoutId("quickpoint_menu"), menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        setMenuToRefresh(menu);
        // The empty state is computed once and passed to the shared handler, which applies it with
        // the zoom control state.
        boolean emptyState = !isMenuCanBeShown();
        handleOnPrepareOptionsMenu(menu, emptyState, menuState);

        // Exactly one of the start and stop items is kept, depending on whether a slideshow is
        // running.
        if (!slideshowRunning) {
            menu.removeItem(ResourceHelper.getMenuItemId("menu_stop_slideshow"));
        } else {
            menu.removeItem(ResourceHelper.getMenuItemId("menu_start_slideshow"));
        }

        if (!emptyState) {

            // While a slideshow runs, every item except stop is disabled. Otherwise start stays
            // disabled while an auto-show is pending or the model is not ready, and goto stays
            // disabled until the model is ready.
            for (int i = 0; i < menu.size(); i++) {
                if (menu.getItem(i).getItemId() == ResourceHelper.getMenuItemId("menu_stop_slideshow")) {
                    continue;
                }
                menu.getItem(i).setEnabled(!slideshowRunning);
                if (menu.getItem(i).getItemId() == ResourceHelper.getMenuItemId("menu_start_slideshow")) {
                    if ((sls.isAutoShow() && showEndPending) || !sls.isReady()) {
                        menu.getItem(i).setEnabled(false);
                    }
                }
                if (menu.getItem(i).getItemId() == ResourceHelper.getMenuItemId("menu_goto")) {
                    if (!sls.isReady()) {
                        menu.getItem(i).setEnabled(false);
                    }
                }
            }
        }
        return true;
    }

    @Override
    public int getCurrentNumber() {

        return currentSlide + 1;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int orientation = newConfig.orientation;

        // The new orientation is pushed to the scroll view, the film spacing and every slide view,
        // so all of them lay out for the same orientation.
        scrollView.setOrientationBackground(orientation);
        filmLayout.setSpacingForOrientation(orientation);

        for (int i = 0; i < filmLayout.getChildCount(); i++) {
            SlideView slite = (SlideView) filmLayout.getChildAt(i);
            slite.applyOrientation(orientation);
        }
        // Landscape is always full screen without a title; portrait restores decorations only when
        // no slideshow runs, so a running slideshow stays full screen.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            applyTitleVisibility(View.GONE);
        } else if (!slideshowRunning) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            applyTitleVisibility(View.VISIBLE);
        }

        // Forces updateZoomScale to recompute the fit scale; layoutRunnable is posted only once
        // the model is loaded and ready.
        needsZoomCalc = true;
        if (sls.isLoaded() && sls.isReady()) {
            filmLayout.post(layoutRunnable);
        }

        populateMenuAfterConfigChange();
    }

    private void applyTitleVisibility(int visibility) {
        // The title container may not exist, so visibility is applied only when it is found.
        View titleView = findTitleContainer();
        if (null != titleView) {
            titleView.setVisibility(visibility);
        }
    }

    private int getTitleHeight() {
        View titleView = findTitleContainer();
        return titleView != null ? titleView.getHeight() : 0;
    }

    // Looks up the platform's internal title bar container by reflection
    private View findTitleContainer() {
        int id = -1;
        try {
            // The field is static, so the object passed to getInt is ignored. When lookup fails,
            // id stays -1, which is View.NO_ID, and findViewById then returns null.
            id = Class.forName("com.android.internal.R$id").getDeclaredField("title_container").getInt(new Object());
        } catch (NoSuchFieldException e) {
            // that's OK, the platform has no title container
        } catch (Exception e) {
            e.printStackTrace();
            id = -1;
        }
        return findViewById(id);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        // Back only stops a running slideshow; otherwise the case falls through to the default
        // branch and the superclass handles the key.
        case KeyEvent.KEYCODE_BACK:
            if (slideshowRunning) {
                stopSlideshow();
                return true;
            }
        default:
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean result = false;

        // Until the model is loaded and ready, touches are neither handled nor passed to child
        // views, and false is returned.
        if (sls.isLoaded() && sls.isReady()) {
            final int action = event.getAction();
            // A first touch schedules showing or hiding the controls 100 ms later, depending on
            // shouldRemoveZoomControls, and only outside a slideshow.
            if (action == MotionEvent.ACTION_DOWN) {

                if (!slideshowRunning) {
                    if (!shouldRemoveZoomControls()) {
                        scrollView.postDelayed(showControlsTask, 100);
                    } else {
                        scrollView.postDelayed(hideControlsTask, 100);
                    }
                }
            } else if (action == PointerActionHolder.actionPointer2Down) {
                // A second finger cancels both pending tasks and hides the controls at once, so
                // they stay out of the way during a pinch.
                if (!slideshowRunning) {
                    scrollView.removeCallbacks(showControlsTask);
                    scrollView.removeCallbacks(hideControlsTask);
                    progressTracker.hideControls();
                }
            }
            // The gesture detector sees the event first; because of the short-circuit, the
            // superclass dispatch runs only when the detector did not consume it.
            result = gestureDetector.onTouchEvent(event);
            result = result || super.dispatchTouchEvent(event);
        }
        return result;
    }

    private void startSlideshow() {
        // The flag is set first, so load callbacks arriving during the switch already take their
        // slideshow branches.
        slideshowRunning = true;
        slideshowControls = (SlideshowControls) slideshowLayout.findViewById(ResourceHelper.getViewId("qp_slideshow_controls"));

        progressTracker.addControl(slideshowControls);

        // The controller is created on the first start only and reused afterwards.
        if (slideshowController == null) {
            slideshowController = new SlideshowController(this, sls, slideshowView);
        }
        slideshowControls.setListener(slideshowView);

        // The label reference moves to the slideshow layout's own slide_number view, and it is
        // filled with the current slide's text.
        slideNumberView = (TextView) slideshowLayout.findViewById(ResourceHelper.getViewId("slide_number"));
        progressTracker.addControl(slideNumberView);
        String textSlideNumber = formatSlideNumber(currentSlide);
        slideNumberView.setText(textSlideNumber);
        slideNumberView.requestLayout();

        slideshowView.setPlayer(slideshowController);
        slideshowView.setControls(slideshowControls);
        slideshowView.setAdapter(sls.getPage(currentSlide));

        // Full screen is forced whatever the orientation; stopSlideshow undoes it only in
        // non-landscape.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        applyTitleVisibility(View.GONE);

        slideshowView.setFocusable(true);
        // Focus is requested once the view is attached (a detached view counts as in touch mode).
        // The slideshow resumes after the switch, at the slide that was current in the film strip.
        setContentView(slideshowLayout);
        slideshowView.requestFocus();
        slideshowView.resumeAt(currentSlide);
    }

    public void stopSlideshow() {
        // The flag is cleared before showSlide, so showSlide takes the film-strip branch and
        // scrolls to the slide the slideshow ended on.
        slideshowRunning = false;
        slideshowController.stop();
        showSlide(slideshowView.getSlideIndex());

        progressTracker.addControl(slideshowControls);
        // The label reference returns to the normal layout's slide_number view and is refreshed
        // from currentSlide.
        slideNumberView = (TextView) normalLayout.findViewById(ResourceHelper.getViewId("slide_number"));
        progressTracker.addControl(slideNumberView);
        String textSlideNumber = formatSlideNumber(currentSlide);
        slideNumberView.setText(textSlideNumber);
        slideNumberView.requestLayout();

        // Restore the window decorations unless in landscape orientation
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            applyTitleVisibility(View.VISIBLE);
        }

        scrollView.setFocusable(true);
        scrollView.requestFocus();
        setContentView(normalLayout);
    }

    public String formatSlideNumber(int index) {
        // Builds "number/max" from the slide's own number; for example, an index whose number is 3
        // in a 12-slide deck gives "3/12".
        return sls.getSlideNumber(index) + "/" + sls.getMaxSlideNumber();
    }

    @Override
    public void setLevel(int number) {
        // Called by the visibility tracker; it records the slide, updates the label and schedules
        // the controls to hide 100 ms later.
        currentSlide = number;
        String text = formatSlideNumber(number);
        slideNumberView.setText(text);
        slideNumberView.requestLayout();
        scrollView.postDelayed(hideControlsTask, 100);
    }

    @Override
    public void addPoint(float x, float y, boolean smooth) {
        // The scroll ratio is kept while the film layout zooms around the point; smooth zooms also
        // post layoutRunnable.
        scrollView.setPreserveScrollRatio(true);
        filmLayout.addPoint(x, y, smooth);

        if (smooth) {
            filmLayout.post(layoutRunnable);
        }
    }

    @Override
    public void onDocumentLoaded() {
        // Loading itself must not count as an edit, so the modified flag is cleared once the
        // document is in.
        sls.setModified(false);
    }

    @Override
    public void loadFromFile(File file) {
        parseDocument(null, file);
    }

    @Override
    public void loadFromStream(InputStream is) {
        parseDocument(is, null);
    }

    private void parseDocument(InputStream is, File file) {
        // A fresh callback is created for each parse.
        parseListener = new QuickpointCallback(this, this);
        final long start = System.currentTimeMillis();

        // A parse failure is reported to the handler (36 for UnsupportedFormatException, 15 for anything
        // else) but does not return early. Slide views are still built from whatever the
        // presentation reports.
        try {
            if (file != null) {
                sls.open(file, parseListener);
            } else {
                sls.open(is, parseListener);
            }
        } catch (Throwable e) {
            if (e instanceof UnsupportedFormatException) {
                Message msg = new Message();
                msg.what = 36;
                handler.sendMessage(msg);
            } else {
                Log.error("openDocument: ", e);
                Message msg = new Message();
                msg.what = 15;
                handler.sendMessage(msg);
            }
        }

        final long end = System.currentTimeMillis();
        final long delta = end - start;

        Log.info("Document was parsed by POI in " + delta + " ms.");

        int orientation = getResources().getConfiguration().orientation;
        // The insert task is posted before the per-slide tasks on the same view, so it runs ahead
        // of them in the queue.
        filmLayout.post(new SlideInsertTask(this, orientation));

        for (int i = 0; i < sls.getVisibleCount(); i++) {
            // Views are inflated here but added to the film layout only through posted tasks, one
            // per slide, in slide order. Child i of the film layout therefore matches slide index
            // i, which showSlide, onSignal, onRangeStart and onEnd use through getChildAt.
            SlideView view = (SlideView) View.inflate(this, ResourceHelper.getLayoutId("quickpoint_slide"), null);
            // Each page gets this activity as listener, so its load events reach onLoadStart,
            // onLoad and the related callbacks here.
            CachedDrawable drawable = sls.getPage(i);
            drawable.setListener(this);
            view.setAdapter(drawable);
            view.setQuickpoint(this);

            filmLayout.post(new AddSlideViewTask(this, view));
        }

        runOnUiThread(new ProgressResetTask(this));
    }

    @Override
    public void goTo(int slideNumber) {
        if (sls.isReady()) {
            // The 1-based slide number is converted to a slide index before showing. The call is
            // ignored until the presentation is ready. A hidden slide's number goes to the next
            // slide shown, or the last one, as numbers past the end do.
            int index = -1;
            // Example: with slide number 4 hidden and number 5 at index 3, goTo(4) finds no index
            // for 4, finds 3 for 5 and shows index 3.
            for (int n = slideNumber; index < 0 && n <= sls.getMaxSlideNumber(); n++)
                index = sls.getSlideIndex(n);
            showSlide(index < 0 ? sls.getVisibleCount() - 1 : index);
        }
    }

    private void showSlide(int number) {
        // In a slideshow the page is swapped straight into the slideshow view; otherwise the film
        // child at that index is scrolled to by a task run through the handler after 1000 ms.
        if (slideshowRunning) {
            slideshowView.setAdapter(sls.getPage(number));
        } else {

            View v = filmLayout.getChildAt(number);
            handler.postDelayed(new SlideScrollTask(this, v), 1000);
        }
    }

    private void scrollToCurrentSlide(boolean smooth) {
        View v = filmLayout.getChildAt(currentSlide);
        // Only a slide view at least as tall as the scroll view is scrolled; the scroll is smooth
        // only when asked for and no slideshow runs.
        if (v.getHeight() >= scrollView.getHeight()) {
            if (smooth && !slideshowRunning) {
                scrollView.smoothScrollIntoView(v);
            } else {
                scrollView.scrollIntoView(v);
            }
        }
    }

    @Override
    public void onLoad(int slide) {
        this.busyCount--;
        // onLoadStart and onLoad pair up around each slide load, and the end-of-loading task runs
        // only when no load is outstanding. The check uses <= so it still fires if the count drops
        // below zero.
        if (this.busyCount <= 0) {
            runOnUiThread(new QuickpointAeTask(this));
        }
        if (slideshowRunning) {
            // Load progress is shown only during a slideshow, so it is hidden only here.
            progressTracker.hideProgress();
            // only the shown slide's load starts its time; a film strip slide's load leaves it
            if (slideshowController.getState() == 1 && slide == slideshowView.getSlideIndex()) {
                slideshowController.advanceFrom(slide);
            }
        }
        // For an auto-show presentation, the first completed load posts QuickpointEnableTask once
        // and clears the pending flag.
        if (showEndPending && sls.isAutoShow()) {
            runOnUiThread(new QuickpointEnableTask(this));
            showEndPending = false;
        }
        // A loaded page is scheduled for redraw with true; onStop2 schedules it with false.
        CachedDrawable drawable = sls.getPage(slide);
        drawable.scheduleRedraw(true);
    }

    @Override
    public void onLoadFailed(int slide) {
        Log.error("Slide loading failed!");
        // A single slide failure sends message 15 to the handler, the same code parseDocument uses
        // for a general parse failure.
        handler.sendEmptyMessage(15);
    }

    @Override
    public void onSignal(int slide) {
        if (slideshowRunning) {
            // postInvalidate may be called from any thread, so a signal repaints either the
            // slideshow view or the slide's film child.
            slideshowView.postInvalidate();
        } else {
            View drawable = filmLayout.getChildAt(slide);
            drawable.postInvalidate();
        }
    }

    @Override
    public void scheduleFinish() {
        scrollToCurrentSlide(true);
    }

    @Override
    public void onLoadStart(int slide) {
        this.busyCount++;
        // After the increment the count is usually positive; if it had dropped to -1, it becomes 0
        // and the start task is skipped.
        if (this.busyCount > 0) {
            runOnUiThread(new SlideLoadStartTask(this));
        }
        if (slideshowRunning) {
            progressTracker.showProgress();
        }
    }

    @Override
    public void onAction(Context ctx, String filePath) {
        // The context must be an OfficeActivity. Its uri and name are set to the chosen file
        // before the save item is dispatched, so the save uses the new path.
        File f = new File(filePath);
        Uri uri = Uri.fromFile(f);
        ((OfficeActivity) ctx).documentUri = uri;
        ((OfficeActivity) ctx).documentName = uri.getLastPathSegment();
        ((OfficeActivity) ctx).dispatchMenuAction(ResourceHelper.getMenuItemId("menu_quickpoint_save"));
        ((OfficeActivity) ctx).updateTitle();
    }

    @Override
    public void onLoadAborted(int slide) {
        // An aborted load is counted as finished, so busyCount stays balanced with onLoadStart.
        onLoad(slide);
    }

    @Override
    public void onStop2(int slide) {
        CachedDrawable drawable = sls.getPage(slide);
        drawable.scheduleRedraw(false);
    }

    @Override
    public int getNavigationType() {
        return 1;
    }

    @Override
    public void onRangeStart(int start, int end) {
        rangeStart = start;
        rangeEnd = end;
        // Both bounds are inclusive, and child i is slide i; for example, start 2 and end 4 enable
        // and attach slides 2, 3 and 4.
        for (int i = start; i <= end; i++) {
            CachedDrawable drawable = sls.getPage(i);
            SlideView sl = (SlideView) filmLayout.getChildAt(i);
            sl.setEnabled(true);
            drawable.attach();
        }
    }

    @Override
    public void onEnd(int start, int end) {
        // Mirrors onRangeStart: slides leaving the visible range are disabled and their drawables
        // detached.
        for (int i = start; i <= end; i++) {
            CachedDrawable drawable = sls.getPage(i);
            SlideView sl = (SlideView) filmLayout.getChildAt(i);
            sl.setEnabled(false);
            drawable.detach();
        }
    }

    @Override
    public void openDocument(Intent openingIntent, String mimeType) {
        String intentType = openingIntent.getType();
        try {
            // The binary PowerPoint type gets the defaultPptName string and every other type gets
            // defaultPptxName; failures are only logged.
            if (intentType.equalsIgnoreCase("application/vnd.ms-powerpoint")) {
                documentName = getString(ResourceHelper.getStringId("defaultPptName"));
            } else {
                documentName = getString(ResourceHelper.getStringId("defaultPptxName"));
            }
        } catch (Exception e) {
            Log.error(e);
        }
    }

    @Override
    public void startPrinting(int start, int end) {
        // The print methods below all delegate to pagePrinter and do nothing, or return 0 or null,
        // while it is unset.
        if (null != pagePrinter) {
            pagePrinter.init(start, end);
        }
    }

    @Override
    public int getPageCount() {
        if (null != pagePrinter) {
            return pagePrinter.getSlideCount();
        }
        return 0;
    }

    @Override
    public Bitmap getPagePreview(int pageNumber, Rect rect) {
        if (null != pagePrinter) {
            return pagePrinter.renderPage(pageNumber, rect);
        }
        return null;
    }

    @Override
    public ArrayList getOpenedDocuments() {
        // Returns the presentation extension list from FileUtils, not the documents currently
        // open.
        return FileUtils.getPresentationExtensions();
    }

    @Override
    public void getRowRaster(byte[] dest) {
        if (null != pagePrinter) {
            pagePrinter.readRowRgb(dest);
        }
    }

    @Override
    public void stopPrinting() {
        if (null != pagePrinter) {
            pagePrinter.clear();
        }
    }

    @Override
    public File resolveSaveFile(File docFile) throws IOException {
        // The model writes itself to the given path, and that same file is returned.
        sls.save(docFile.getAbsolutePath());
        return docFile;
    }

    /**
     * These static accessors let helper tasks reach private fields and methods of a given
     * instance.
     */
    public static AnimationHost getProgressTracker(Quickpoint quickpoint) {
        return quickpoint.progressTracker;
    }

    public static ZoomManager getZoomManager(Quickpoint quickpoint) {
        return quickpoint.zoomManager;
    }

    public static FilmLayout getFilmLayout(Quickpoint quickpoint) {
        return quickpoint.filmLayout;
    }

    public static void requestMenuRefresh(Quickpoint quickpoint) {
        quickpoint.refreshMenu();
    }

    public static boolean isDocumentLoaded(Quickpoint quickpoint) {
        return quickpoint.documentLoaded;
    }

    public int initStorageReceiver() {
        // Width available for slides; for example, a 480-pixel display with 10 pixels of padding
        // on each side gives 460.
        return display.getWidth() - filmLayout.getPaddingLeft() - filmLayout.getPaddingRight();
    }

    public int isRecentlyFinished() {
        int titleOffset = 0;
        // In portrait, the visible frame's top and the title height are also subtracted; for
        // example, 800 - 16 padding - (25 + 40) gives 719.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Rect rect = new Rect();
            filmLayout.getWindowVisibleDisplayFrame(rect);
            titleOffset = rect.top + getTitleHeight();
        }
        return display.getHeight() - filmLayout.getPaddingTop() - filmLayout.getPaddingBottom() - titleOffset;
    }

    public static void requestScrollToCurrentSlide(Quickpoint quickpoint, boolean smooth) {
        quickpoint.scrollToCurrentSlide(smooth);
    }

    public static boolean isSlideshowRunning(Quickpoint quickpoint) {
        return quickpoint.slideshowRunning;
    }

    public static BiScrollView getScrollView(Quickpoint quickpoint) {
        return quickpoint.scrollView;
    }

    @Override
    public View getDocumentView() {
        return scrollView;
    }

    public static void triggerUpdateZoom(Quickpoint quickpoint) {
        quickpoint.updateZoomScale();
    }

    public static void triggerStartSlideshow(Quickpoint quickpoint) {
        quickpoint.startSlideshow();
    }

    public static void setTitleVisibility(Quickpoint quickpoint, int visibility) {
        quickpoint.applyTitleVisibility(visibility);
    }

    private void updateZoomScale() {
        // Runs only when flagged and at least one slide view exists; the first slide's fit scale
        // for the scroll view's size stands for all slides.
        if (this.needsZoomCalc && this.filmLayout.getChildCount() > 0) {
            SlideView slite = (SlideView) this.filmLayout.getChildAt(0);
            int width = this.scrollView.getWidth();
            int height = this.scrollView.getHeight();
            float scale = slite.computeScale(width, height);
            // The previous fit level is removed and the new one added only when above 1; for
            // example, 1.5 followed by 0.8 removes 1.5, adds nothing and records 0.8.
            if (this.lastZoom > 1.0f) {
                this.zoomManager.removeZoomLevel(this.lastZoom);
            }
            if (scale > 1.0f) {
                this.zoomManager.addZoomLevel(scale);
            }
            this.lastZoom = scale;
            this.needsZoomCalc = false;
        }
    }
}
