/*
 * Tracks progress while a document loads. When counting is enabled, each ParentedElement stored
 * through put becomes a text, table or drawing span on the DocumentExporter and is counted.
 * Progress is reported against the paragraph total from checkCancelled plus a per-table extra.
 * After each element the page control is refreshed, the renderer is updated and message 2 is
 * posted. Scrolling is unlocked once the first pages are loaded.
 */
package unnamed;

import com.qo.android.quickword.PageControl;
import com.qo.android.quickword.Quickword;
import com.qo.logger.Log;

import java.io.Serializable;

/**
 * Counter for loading document progress.
 */
public class ProgressCounter extends PropertyBag {
    /**extra count added to the page total*/
    private int pictureCount = 0;
    /**flag control the count*/
    private boolean countEnabled = false;
    /**count of the document elements*/
    protected int count = 0;
    /**reference to the controller*/
    protected DocumentExporter controller;

    public ProgressCounter(DocumentExporter controller, String pKey,
            boolean enabled) {
        super(pKey);
        this.controller = controller;
        this.countEnabled = enabled;
    }

    private void updateControl() {
        PageControl pageControl = null;
        DocumentHost docControl = controller.getDocumentModel();
        // Only a Quickword host has its renderer updated; for any other host pageControl stays
        // null and nothing happens.
        if (docControl instanceof Quickword) {
            pageControl = docControl.getPageControl();
        }
        if (pageControl != null) {
            pageControl.updateRenderer();
        }
    }

    public void setProgress(int pos, int max) {
        DrawItemFlusher.reset();
        controller.reportProgress(pos, max);
    }

    @Override
    public void put(Serializable pKey, Integer value) {
        // The entry is stored first, so it is kept even when counting is off or the key is not a
        // ParentedElement.
        super.put(pKey, value);
        if (countEnabled && pKey instanceof ParentedElement) {
            incrementCount((ParentedElement) pKey);
        }
    }

    public void incrementCount(ParentedElement element) {
        try {
            // Spans are added only when the controller's listener is not empty; the cancel check,
            // progress report and page updates run either way.
            if (!controller.getListener().isEmpty()) {
                if (element instanceof WordParagraph) {
                    controller.addTextSpan((WordParagraph) element);
                    count++;
                } else if (element instanceof TableElement) {
                    controller.addTableSpan((TableElement) element);
                    count++;
                    // A table raises both count and the maximum. For example, with 10 paragraphs
                    // and one table seen after 3 paragraphs, progress is reported as 4 of 11.
                    pictureCount++;
                } else if (element instanceof BlockListBase) {
                    controller.addDrawingSpan((BlockListBase) element);
                    count++;
                }//else:  skip element

                controller.getDocumentModel().getPageControl().refreshTransporter();
            }
            PageInfo info = controller.checkCancelled();
            // A text file (document type 2) reports its own progress per line block; message 2
            // below asks the activity whether the first pages are shown.
            if (info != null && controller.getProgress() != 2) {
                setProgress(count, info.getParagraphs() + pictureCount);
            }

            updateControl();
            controller.postMessage(2, 0, 0);
                
            if (controller.getDocumentModel().getPageControl().areFirstPagesLoaded()) {
                controller.getDocumentModel().getSelectionModel().setScrollLocked(false);
            }
        } catch (EditorException ex) {
            // EditorException is rethrown so that it escapes the catch-all below, which only logs
            // every other failure.
            throw ex;
        } catch (Throwable ex) {
            Log.error("PercentageCounter.getCountNext: ", ex);
        }
    }

    public void setCountEnabled(boolean enabled) {
        // This affects only later put calls; elements that are already stored are not counted
        // afterwards.
        this.countEnabled = enabled;
    }

}
