package com.qo.android.am.pdflib.app;

import com.qo.android.am.pdflib.pdf.CpdfRender;
import com.qo.android.am.pdflib.pdf.LinkDest;
import com.qo.android.am.pdflib.pdf.LinkGoTo;
import com.qo.android.am.pdflib.pdf.PDFRef;
import com.qo.android.am.pdflib.render.XYPoint;

/**
 * Helper class that encapsulates the target of a link.
 */
class LinkTarget {
  // the renderer
  private CpdfRender pdfRender;
  // destination object
  private LinkDest dest;
  // page number
  private int pageNum;
  // scroll position
  private XYPoint scroll;


  /**
   * Creates a new LinkTarget.
   * 
   * @param lgt
   *          The dictionary that defines a 'go to' operation
   * @param pdfRender
   *          The renderer
   */
  LinkTarget(LinkGoTo lgt, CpdfRender pdfRender) {
    // get members
    this.pdfRender = pdfRender;
    // -1 means not computed yet. getPageNum() computes the value once and caches it.
    pageNum = -1;

    // get the destination
    dest = lgt.getDest();
    if (dest == null) {
      // try for a named destination
      String nd = lgt.getNamedDest();
      if (nd != null) {
        // The named lookup runs only when there is no direct destination. If it also gives null,
        // isValid() returns false.
        dest = pdfRender.findDest(nd);
      }
    }
  }


  /**
   * Gets the page number that the destination refers to.
   * 
   * @return Returns the page number that the destination refers to
   */
  int getPageNum() {
    if (pageNum == -1) {
      if (dest == null) {
        // With no destination the page falls back to 1.
        pageNum = 1;
      } else if (dest.isPageRef()) {
        PDFRef pageRef = dest.getPageRef();
        pageNum = pdfRender.findPage(pageRef);
      } else {
        pageNum = dest.getPageNum();
      }
    }

    return pageNum;
  }


  /**
   * Gets the scroll origin of this destination. Parameters come from the PDF file.
   * 
   * @return Returns the XY position that, if used as the 'scroll', will render the target of this link.
   */
  XYPoint getScrollPoint() {
    int x = 0;
    int y = 0;
    if (dest == null) {
      try {
        // A y equal to the page height means the top of the page. If the lookup fails, y stays 0.
        y = pdfRender.getPageHeight(getPageNum());
      } catch (Exception ex) {
        // do nothing
      }
    } else {
      x = dest.getLeft();
      y = dest.getTop();
      // maybe this needs to be a top of page destination
      if (y == 0 && !dest.getChangeTop()) {
        try {
          y = pdfRender.getPageHeight(getPageNum());
        } catch (Exception ex) {
          // do nothing
        }
      }
    }

    return new XYPoint(x, y);
  }


  /**
   * Gets the X, from the scroll point.
   * 
   * @return The X, from the scroll point
   */
  int getXScroll() {
    // The scroll point is computed on first use and shared with getYScroll().
    if (scroll == null) {
      scroll = getScrollPoint();
    }
    return scroll.x;
  }


  /**
   * Gets the Y, from the scroll point.
   * 
   * @return The Y, from the scroll point
   */
  int getYScroll() {
    if (scroll == null) {
      scroll = getScrollPoint();
    }
    return scroll.y;
  }


  /**
   * Determines if this has valid data. Note that if this returns false and getPageNum() is called, no exception will be thrown. A page number of 1 will be returned,
   * but it won't correspond to anything meaningful.
   * 
   * @return Returns true if this is valid, false otherwise
   */
  boolean isValid() {
    return dest != null;
  }
}
