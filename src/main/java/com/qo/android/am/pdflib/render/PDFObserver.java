package com.qo.android.am.pdflib.render;

/**
 * Receives document and page status callbacks and is asked whether processing should stop.
 */
public interface PDFObserver
{
    /** indicates an error was found in the document */
    public final static int DOC_ERROR = 1;
    /** indicates the document is being loaded */
    public final static int DOC_LOADING = 2;
    /** indicates the document has finished loading */
    public final static int DOC_LOADED = 3;
    /** indicates the document requires a password */
    public final static int DOC_PASSWORD = 4;
    /** indicates an error on a page was encountered */
    public final static int PAGE_ERROR = 5;
    /** indicates the page is loading */
    public final static int PAGE_LOADING = 6;
    /** indicates the page finished loading */
    public final static int PAGE_LOADED = 7;
    /** indicates the page is being optimized */
    public final static int PAGE_OPTIMIZING = 8;
    /** indicates the page has finished optimization processing */
    public final static int PAGE_OPTIMIZED = 9;
    /** indicates the page is blocked and will not be loaded */
    public final static int PAGE_BLOCKED = 10;
    /** indicates the page is being rendered */
    public final static int PAGE_RENDERING = 11;
    /** indicates the page has finished rendering */
    public final static int PAGE_RENDERED = 12;
    /** indicates the page's render bitmap has been updated */
    public final static int PAGE_BITMAP_UPDATED = 13;
    /** indicates the page is too complex */
    public final static int PAGE_TOO_COMPLEX = 14;
    /** indicates the page is finished */
    public final static int PAGE_FINISHED = 15;
    /** indicates the page's thumbnail has been updated */
    public final static int PAGE_THUMBNAILED = 16;
    /** indicates the page's text has been linkified */
    public final static int PAGE_LINKIFIED = 17;
    /** indicates the page's link rects are available */
    public final static int PAGE_LINKRECTED = 18;

    /**
     * code is one of the constants above; the second value is passed along with it.
     */
    public void pdfUpdate(int code, int myByProgress);

    /**
     * Returns whether processing of the PDF file should be cancelled.
     */
    public boolean pdfCancelled();
}
