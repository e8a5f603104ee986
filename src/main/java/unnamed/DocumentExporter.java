/*
 * Saves a word-processing document and builds its element list piece by piece. onAction starts a
 * save: it prepares the activity, wraps a SaveTask in a thread behind a progress dialog and, for
 * save type 2 with a charset other than UTF-8, first asks the user to confirm. writeToFile picks a
 * marshaller by type and streams the listener's content into the file. The add methods work only
 * after setListener has created the element list; they render paragraphs, tables and shapes into
 * it and link each element to the one before it through lastSpan.
 */
package unnamed;

import android.content.Context;

import com.qo.android.base.ResourceHelper;
import com.qo.android.quickcommon.OfficeActivity;
import com.qo.android.quickword.Quickword;
import com.qo.logger.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;

public class DocumentExporter extends ProgressWorker {
    /**
     * Receives the rendered elements; setListener creates it only for a non-null listener, so
     * until then the add methods append nothing.
     */
    private ElementList tableHandler;
    /**
     * The last element passed to any add method; the next one is linked to it through
     * setPreviousElement, so elements form a chain in arrival order.
     */
    private ParentedElement lastSpan;
    private long lastTime;
    private boolean documentAttached;
    private Charset charset;
    ProgressWorkerDialog progressDialog;
    boolean charsetWarned;
    public static boolean sUseAsyncSave = true;

    public DocumentExporter() {
        setDocumentAttached(false);
        lastTime = 0;
    }

    /**
     * Charset.equals returns false for null, so an exporter whose charset was never set counts as
     * not UTF-8.
     */
    private boolean isUtf8Charset() {
        return Charset.forName("UTF-8").equals(charset);
    }

    @Override
    public void writeToFile(int type, File file) throws IOException {
        // Opening the stream creates or truncates the file before the type is examined, so a type
        // other than 0, 1 or 2 leaves an empty file.
        FileOutputStream out = new FileOutputStream(file);
        switch (type) {
        case 0:
            listener.writeTo(new DocumentBodyMarshaller(), out);
            break;
        case 1:
            // The document is built from the Quickword singleton at write time, not when the save
            // starts.
            listener.writeTo(new DocumentWriter(Quickword.getInstance().buildDocument()), out);
            break;
        case 2:
            listener.writeTo(new BomStreamMarshaller(), out);
            break;
        }
    }

    @Override
    public void onAction(Context context, String name) {
        // This value is handed to SaveTask and, when it is 2, triggers the charset confirmation
        // below.
        final int progressType = getProgress();

        ((OfficeActivity) sink).prepareSave();

        // The temporary name handed to SaveTask is the target name plus a tilde, e.g. report.txt
        // gives report.txt~.
        final String tempPath = name + "~";
        // Reset for each save, so state from an earlier save does not carry over.
        charsetWarned = false;
        SaveTask action = new SaveTask(this, progressType, name, context, tempPath);

        // This method never starts the thread; the thread goes to the progress dialog, and
        // SaveTask runs with this exporter through OwnerTaskRunnable.
        final Thread thread = new Thread(new OwnerTaskRunnable(this, action));
        progressDialog = new ProgressWorkerDialog(
                context,
                context.getString(ResourceHelper.getStringId("saving")),
                thread,
                true,
                false
        );
        progressDialog.setTitle(context.getString(ResourceHelper.getStringId("progress_dlg_save_file_title")));
        progressDialog.setOnCancelListener(new DialogCancelListener(this));

        // For type 2 with a charset that is not UTF-8, or none at all, a warning alert is shown
        // instead of the progress dialog; OK goes to DiscardClickListener and Cancel only closes
        // the alert.
        if (progressType == 2 && !isUtf8Charset()) {
            UiUtils.createHelper(context).setMessage(
                    context.getString(ResourceHelper.getStringId("non_utf_txt_warning")))
                    .setPositiveButton(android.R.string.ok, new DiscardClickListener(this))
                    .setNegativeButton(android.R.string.cancel, null)
                    .create()
                    .show();
        } else {
            progressDialog.showDialog();
        }
    }

    public void addTextSpan(final WordParagraph span) {
        span.setPreviousElement(lastSpan);
        // Hidden paragraphs are still linked and become lastSpan, but nothing is appended for
        // them.
        if (tableHandler != null && !ParagraphRenderer.isHidden(span)) {
            getListener().getLayout().removeSection(tableHandler.getKeyCount());
            tableHandler.append(ParagraphRenderer.createParagraph(span, (SectionProperties) null, sink));
        }
        lastSpan = span;
    }

    public void addTableSpan(TableElement span) {
        span.setPreviousElement(lastSpan);
        try {
            if (tableHandler != null) {
                getListener().getLayout().removeSection(tableHandler.getKeyCount());

                List data = ParagraphRenderer.createTableRows(span, null, sink);
                if (data != null && data.size() > 0) {
                    // When the table asks for spacing after the element before it, that spacing
                    // goes onto the last element already in the list, but only if it is a
                    // HighlightedParagraph, which is then laid out again at 0,0.
                    int spaceAfter = ParagraphRenderer.getPrecedingSpacingAfter(span, this);
                    if (spaceAfter > 0) {
                        final AbstractLayoutElement paragraph = tableHandler.loadElement(tableHandler.getKeyCount() - 1);
                        if (paragraph instanceof HighlightedParagraph) {
                            final HighlightedParagraph lastParagraph = (HighlightedParagraph) paragraph;
                            ParagraphRenderer.setSpanEnds(lastParagraph.getSubdocument(), spaceAfter);
                            lastParagraph.layoutAt(0, 0, true);
                        }
                    }

                    for (Iterator i = data.iterator(); i.hasNext(); ) {
                        AbstractLayoutElement element = (AbstractLayoutElement) i.next();
                        tableHandler.append(element);
                    }
                }
            }
        } catch (Throwable e) {
            // Any Throwable while rendering is logged and swallowed; lastSpan still advances, so
            // the chain is not broken.
            Log.error("Error adding table span:", e);
        }
        lastSpan = span;
    }

    @Override
    public void setListener(DocumentBlock listener) {
        super.setListener(listener);
        if (listener != null) {
            // Each non-null listener gets a fresh list, which drops the earlier content; a null
            // listener keeps the old list.
            tableHandler = new ElementList(sink);
            sink.applyStyle(tableHandler);
        }
        // The exporter is marked attached even when the listener is null.
        setDocumentAttached(true);
    }

    public void addDrawingSpan(final BlockListBase darea) {
        darea.setPreviousElement(lastSpan);
        try {
            if (tableHandler != null) {
                tableHandler.append(ParagraphRenderer.createShape(sink, darea, null));
            }
        } catch (Throwable e) {
            Log.error("Error adding table span:", e);
        }
        lastSpan = darea;
    }

    public void setCharset(Charset charset) {
        this.charset = charset;
    }

    public void setDocumentAttached(boolean documentAttached) {
        this.documentAttached = documentAttached;
    }


    public PageInfo checkCancelled() {
        // Returns the listener's property store, or null when no listener is set.
        return listener != null ? listener.getPropertyStore() : null;
    }

    /**
     * The listener is cleared, then the sink is dropped, then the handler is released; after this
     * getDocumentModel returns null.
     */
    public void release() {
        clearListener();
        sink = null;
        releaseHandler();
    }

    public DocumentHost getDocumentModel() {
        return sink;
    }

}
