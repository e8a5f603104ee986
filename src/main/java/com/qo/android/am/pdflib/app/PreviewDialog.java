/*
 * Shows one PDF page at a time as a bitmap, starting at page 1. A tap above the image's height
 * goes back a page and any other tap goes forward. goToPage renders on a new thread through
 * PrintManager and posts the bitmap back through a Handler, while a toast reports loading, waiting
 * or the current page.
 */
package com.qo.android.am.pdflib.app;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.Toast;

import com.qo.android.am.pdflib.pdf.CpdfRender;

/**
 * A custom dialog to preview pdf document pages.
 */
public class PreviewDialog extends AlertDialog {

    private ImageView imageView;
    private PrintManager printMgr;
    /**
     * Stays 0 until the first page arrives, so the initial goToPage(1) passes the not-current
     * check.
     */
    private int curPageNum;
    private Toast toast;
    private int numPages;
    /**
     * Set while a render runs; further page changes only get a wait toast until the result is
     * shown.
     */
    private boolean busy;
    
    /**
     * Constructs an alert dialog with the context specified.
     * @param context
     * @param pdfRender renderer of the document to preview
     */
    protected PreviewDialog(Context context, CpdfRender pdfRender) {
        super(context);
        imageView = new ImageView(context);
        setView(imageView);
        printMgr = new PrintManager(pdfRender);
        numPages = pdfRender.getNumPages();
        toast = Toast.makeText(getContext(), "", Toast.LENGTH_SHORT);
        goToPage(1);
    }
    
    private void goToPage(final int pageNum) {
        toast.cancel();
        String toastStr = null;
        Thread thread = null;
        // A render starts only when none is running and the target is in 1..numPages and not
        // already shown. Going before the first page or past the last just shows the current page.
        if (!busy && pageNum >= 1 && pageNum <= numPages && pageNum != curPageNum) {
            toastStr = "Loading " + pageNum + "/" + numPages;
            busy = true;
            // The Handler is created on the calling thread, so the bitmap is applied there and not
            // on the render thread.
            final Handler handler = new Handler();
            thread = new Thread() {
                @Override
                public void run() {     
                    // Fixed 480 by 480 target; PrintManager fits the page inside it, keeping its
                    // proportions.
                    Rect rc = new Rect(0, 0, 480, 480);
                    final Bitmap bm = printMgr.getPagePreview(pageNum, rc);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            toast.cancel();
                            imageView.setImageBitmap(bm);
                            // curPageNum changes only once the bitmap arrives; until then taps
                            // are refused as busy.
                            curPageNum = pageNum;
                            busy = false;
                        }
                    });
                }
            };
        } else if (busy) {
            toastStr = "Please wait...";
        } else {
            toastStr = "Page " + curPageNum + "/" + numPages;
        }
        if (toastStr != null) {
            toast.setText(toastStr);
            toast.show();
        }
        if (thread != null) thread.start();
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Only ACTION_UP changes page; super still receives every event.
            if (event.getY() < imageView.getHeight()) {
                goToPage(curPageNum - 1);
            } else {
                goToPage(curPageNum + 1);
            }
        }
        return super.onTouchEvent(event);
    }

}
