package unnamed;

/**
 * Scaled page size, margins and header/footer metrics of a section.
 */
public class PageMetrics {

    private int contentOffset;

    private float scale;
    private int pageWidth;
    private int pageHeight;
    private int drawWidth;

    private int topMargin;
    private int bottomMargin;
    private int headerHeight;
    private int footerHeight;
    private int leftMargin;
    private int rightMargin;

    private Container layoutModel;

    /**
     * Creates instance of PageMetrics
     * 
     * @param sectionProps
     * @param scale
     * @param layoutModel
     */
    public PageMetrics(SectionPropertiesElement sectionProps, float scale, Container layoutModel) {
        this.scale = scale;
        // Every metric is converted, multiplied by scale and truncated to int, so all fields share
        // one scaled unit.
        pageWidth = (int) (UnitConverter.pixelsToEmuScale(sectionProps.getPageWidth()) * scale);
        pageHeight = (int) (UnitConverter.pixelsToEmuScale(sectionProps.getPageHeight()) * scale);

        leftMargin = (int) (UnitConverter.pixelsToEmuScale(sectionProps.getMarginLeft()) * scale);
        rightMargin = (int) (UnitConverter.pixelsToEmuScale(sectionProps.getMarginRight()) * scale);
        bottomMargin = (int) (UnitConverter.pixelsToEmuScale(sectionProps.getMarginBottom()) * scale);
        topMargin = (int) (UnitConverter.pixelsToEmuScale(sectionProps.getMarginTop()) * scale);
        headerHeight = (int) (UnitConverter.pixelsToEmuScale(sectionProps.getMarginHeader()) * scale);
        footerHeight = (int) (UnitConverter.pixelsToEmuScale(sectionProps.getMarginFooter()) * scale);

        // Fixed at construction; for example page width 800 with margins 100 and 60 gives 640.
        drawWidth = pageWidth - (leftMargin + rightMargin);

        this.layoutModel = layoutModel;
    }

    private int computePadding(boolean useHeader, boolean useFooter) {
        // Always 15 scaled units, truncated: scale 1.5 gives 22.
        return (int) (15 * scale);
    }

    public int computeFooterHeight(int pageNumber) {
        // A footer taller than the configured height wins; with no footer, measureSection gives 0
        // and the configured height is used.
        return Math.max(measureSection(layoutModel.getElement(pageNumber)), footerHeight);
    }

    public int computeHeaderHeight(int pageNumber) {
        return Math.max(measureSection(layoutModel.getElementAt(pageNumber)), headerHeight);
    }

    public int getHeaderPadding() {
        return computePadding(true, false);
    }

    public int getFooterPadding() {
        return computePadding(false, true);
    }

    public int getFullPadding() {
        return computePadding(true, true);
    }

    public int getBasePadding() {
        return computePadding(false, false);
    }

    /**
     * @param availableWidth
     * @param contentMargin
     * @param dx
     * @param width
     * @param shiftDelta
     * @return the horizontal offset of the page content
     */
    public int computeContentOffset(int availableWidth, int contentMargin, int dx, int width, int shiftDelta) {
        // get initial offset based on horizontal alignment
        contentOffset = dx;

        // if width of content is bigger extended width of screen, then
        // perform scrolling of content
        if (pageWidth > availableWidth - (contentMargin * 2)) {
            // Example: available width 1000, margin 20, page width 1200, dx 0, shift -300 gives
            // offset -300; the right edge at 900 lies left of 980, so the offset is clamped to
            // -220.
            contentOffset += shiftDelta;

            if ((contentOffset + pageWidth) < (availableWidth - contentMargin)) {
                contentOffset = (availableWidth - contentMargin) - pageWidth;
            }
        }
        // center content
        if (pageWidth <= (availableWidth - (dx + width))) {
            // Added on top of any scroll; available width 1000, dx 50, width 100, page width 600
            // adds 425 - 300 = 125.
            contentOffset += ((availableWidth - (dx + width)) / 2) - (pageWidth / 2);
        }
        return contentOffset;
    }

    /**
     * Returns the space above the body: the top margin or the header with its
     * paddings, whichever is larger.
     */
    public int computeTopHeight(int pageNumber) {
        // At scale 1 with no header section this is max(topMargin, headerHeight + 30).
        return Math.max(topMargin, computeHeaderHeight(pageNumber) + getFullPadding() + getHeaderPadding());
    }

    /**
     * Returns the space below the body: the bottom margin or the footer with its
     * paddings, whichever is larger.
     */
    public int computeBottomHeight(int pageNumber) {
        return Math.max(bottomMargin, computeFooterHeight(pageNumber) + getFooterPadding() + getBasePadding());
    }

    public int getPageWidth() {
        return pageWidth;
    }

    public int getPageHeight() {
        return pageHeight;
    }

    /**
     * @return the page height left for the body of the given page
     */
    public int getAvailableHeight(int pageNumber) {
        // Goes negative when top and bottom space exceed the page height; header and footer are
        // measured again on each call.
        return (getPageHeight() - (computeTopHeight(pageNumber) + computeBottomHeight(pageNumber)));
    }

    /**
     * Get width of free draw area of the page. The difference between page width and left and right margin.
     * 
     * @return
     */
    public int getDrawWidth() {
        return drawWidth;
    }

    private int measureSection(AbstractLayoutElement layoutElement) {
        if (layoutElement == null)
            return 0;

        // Indents are multiplied by scale, so they are unscaled; draw width 600 with indents 20
        // and 10 at scale 2 leaves 540.
        return layoutElement.layoutWidth(getDrawWidth() - (int) ((layoutElement.getRightIndent() + layoutElement.getLeftIndent()) * scale), true);
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    /**
     * @return Returns the topMargin.
     */
    public int getTopMargin() {
        return topMargin;
    }

    /**
     * @return Returns the bottomMargin.
     */
    public int getBottomMargin() {
        return bottomMargin;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append("PageMetrics: \n");
        result.append("\tpageWidth=").append(getPageWidth()).append('\n');
        result.append("\tpageHeight=").append(getPageHeight()).append('\n');
        result.append("\tdrawWidth=").append(getDrawWidth()).append('\n');
        result.append("\theaderHeight=").append(headerHeight).append('\n');
        result.append("\tfooterHeight=").append(footerHeight).append('\n');
        result.append("\ttopMargin=").append(topMargin).append('\n');
        result.append("\tbottomMargin=").append(bottomMargin).append('\n');
        return result.toString();
    }

}
