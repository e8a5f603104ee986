/*
 * Holds the viewer's shared state as public fields that other classes read and write directly. The
 * constructor fixes the capability flags and layout bits and builds the zoom and reading-level
 * tables. Everything else starts at Java defaults until the viewer fills it in. getNumPages reads
 * through the attached renderer, so it reflects whatever document is currently assigned to
 * pdfRender.
 */
package com.qo.android.am.pdflib.app;

import android.net.Uri;

import com.qo.android.am.pdflib.pdf.CpdfRender;
import com.qo.android.am.pdflib.render.RenderContext;
import com.qo.android.am.pdflib.render.RgxFontDict;
import com.qo.android.am.pdflib.render.XYPoint;

import java.io.File;

public class RenderState
{
  public RenderState(int layout, boolean indp, boolean pbar, boolean protdoc, boolean recdoc)
  {
    // constant app data
    this.layout = layout;
    this.supportsIndeterminateProgress = indp;
    this.supportsProgressBar = pbar;
    this.supportsProtectedDocuments = protdoc;
    this.supportsRecentDocuments = recdoc;

    // variable app state data
    zoomLevel = 0;
    readMode = false;
    scroll = new XYPoint();
    rotation = 0;
    readingLevels = new int[]{5000, 6600, 7500, 9000, 10000, 12500, 15000};
    // Both tables are ascending. Code that steps zoom or reading level presumably indexes into
    // them, so the index fields must stay within the current array's length.
    zoomLevels = new int[]{0, 2500, 3300, 4000, 5000, 6600, 7500, 9000, 10000, 12500, 15000, 20000, 30000};
    // Layout flag 2 uses a shorter list of zoom levels
    if ((this.layout & 2) == 2)
      zoomLevels = new int[]{0, 2500, 3300, 4000, 5000, 6600, 7500, 9000, 10000, 12500, 15000};
    // Picks a middle entry. With 7 reading levels the index is (7 + 1) / 2 = 4, so readingLevel
    // starts at 10000.
    readingLevel = readingLevels[(readingLevels.length + 1) / 2];
    rgxFontDict = new RgxFontDict();
  }

  public int getNumPages()
  {
    // Reports 0 pages until a renderer has been attached, so callers need no null check of their
    // own.
    return pdfRender != null ? pdfRender.getCachedNumPages() : 0;
  }

  // variable app state data
  public XYPoint scroll;
  public int rotation;
  public int layout;
  public int readingLevel;
  public int[] readingLevels;
  public int zoomLevel;
  public boolean readMode;
  public int[] zoomLevels;
  public CpdfRender pdfRender;
  public String savedPathName;
  public int pageNum;
  public boolean pageFinished;
  public boolean pageOptimized;
  public boolean pageBlocked;
  public boolean horzScroll;
  public boolean vertScroll;
  public boolean pageLinkified;
  public boolean supportsProtectedDocuments;
  public boolean supportsRecentDocuments;
  public boolean docLoaded;
  public boolean docCancelled;
  public boolean docError;
  public boolean docPending;
  public String docTitle;
  public Uri uri;
  public String pathName;

  public File tempFile;

  public Location location = new Location();

  public boolean supportsProgressBar;
  public boolean supportsIndeterminateProgress;
  public boolean supportsResizableSelections;
  public boolean supportsLongPressSelections;
  public RenderContext rc;
  public RgxFontDict rgxFontDict;
  public com.qo.android.am.pdflib.app.PDFHandler ph;

}
