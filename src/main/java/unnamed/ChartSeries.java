/*
 * Represents one chart series built from workbook records. Setters attach the linked-data and
 * format records, and getters turn them into names, styles and cell data. collectRefs resolves
 * linked formulas into CellReference lists: 3D tokens map through the extern sheet name to a sheet
 * index, and plain tokens use the chart's own sheet. getFontMap and getColorMap build their maps
 * through CategoryCacheUtil on the first call and keep them, so links set later do not change a
 * map already built.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

import org.apache.poi.hssf.record.AreaFormatRecord;
import org.apache.poi.hssf.record.LineFormatRecord;
import org.apache.poi.hssf.record.LinkedDataFormulaField;
import org.apache.poi.hssf.record.LinkedDataRecord;
import org.apache.poi.hssf.record.MarkerFormatRecord;
import org.apache.poi.hssf.record.SeriesRecord;
import org.apache.poi.hssf.record.SeriesTextRecord;
import org.apache.poi.hssf.record.formula.AreaPtgBase;
import org.apache.poi.hssf.record.formula.Ref3DPtg;
import org.apache.poi.hssf.record.formula.RefPtgBase;

public class ChartSeries implements ChartSeriesData {
    
    /**
     * Thirty rows of three ints each, read by getIndexes.
     */
    protected int[][] colorPalette = new int[][] {
        {0, 0, 132}, {255, 0, 255}, {255, 255, 0}, 
        {0, 255, 255}, {132, 0, 132}, {132, 0, 0},
        {0, 130, 132},
        {0, 0, 255}, {0, 207, 255}, {206, 255, 255},
        {206, 255, 206}, {255, 255, 156},
        {156, 207, 255}, {255, 154, 206}, {206, 154, 255},
        {255, 207, 156}, {49, 101, 255}, {49, 207, 206},
        {156, 207, 0}, {255, 207, 0},
        {255, 154, 0}, {255, 101, 0}, {99, 101, 156},
        {148, 150, 148}, {0, 48, 99}, {49, 154, 99},
        {0, 48, 0}, {49, 48, 0}, {156, 48, 0}, 
        {156, 48, 99}
    };
    
    /**
     * Starts at 1, so a series with no text and no title is named "Series1" until setSeriesIndex
     * changes it.
     */
    private int seriesIndex = 1;

    private LinkedDataRecord categoriesLink;
    private LinkedDataRecord titleLink;
    final XlsChartModel workbook;
    private SeriesRecord record;
    SeriesTextRecord seriesText;
    private LineFormatRecord lineFormat;
    private LinkedDataRecord xValuesLink;
    private AreaFormatRecord areaFormat;
    private MarkerFormatRecord markerFormat;
    private LinkedDataRecord valuesLink;
    private SheetImpl chartContext;
    /**
     * Filled by getColorMap from the category references.
     */
    private HashMap valuesCache;
    /**
     * Filled by getFontMap from the value references.
     */
    private HashMap categoriesCache;

    ChartSeries( XlsChartModel wkbook, SeriesRecord r, SheetImpl sheet )
    {
        this.workbook = wkbook;
        this.record = r;
        this.chartContext = sheet;
    }
    
    /**
     * Collect ranges of cells from a reference
     * 
     * @param linkedFormula
     * @return list of cell references
     */
    private ArrayList collectRefs(LinkedDataFormulaField linkedFormula) {
        // Walks the tokens from last to first, so references come out in reverse token order;
        // tokens other than area and single-cell references are skipped.
        ArrayList withRefs = new ArrayList();
        org.apache.poi.hssf.record.formula.Ptg[] formulaTokens = linkedFormula.getFormulaTokens();
        for (int t = formulaTokens.length - 1; t >= 0; t--) {
            org.apache.poi.hssf.record.formula.Ptg p = formulaTokens[t];
            if (p instanceof AreaPtgBase) {
                addAreaRefs(withRefs, (AreaPtgBase) p);
            } else if (p instanceof RefPtgBase) {
                addCellRef(withRefs, (RefPtgBase) p);
            }
        }
        return withRefs;
    }
    
    private void addAreaRefs( ArrayList withRefs, org.apache.poi.hssf.record.formula.AreaPtgBase ptg ) {
        int sheetIndex = 0;
        if (ptg instanceof org.apache.poi.hssf.record.formula.Area3DPtg) {
            int externIndex =
                    ((org.apache.poi.hssf.record.formula.Area3DPtg) ptg)
                    .getExternSheetIndex();
            // A 3D area names its sheet through the extern sheet table, and that name is then
            // turned into a workbook sheet index.
            String name = chartContext.workbook
                    .getExternSheet().getExternSheetName(externIndex);
            sheetIndex = chartContext.workbook.getSheetIndex(name);
        } else {
            sheetIndex = chartContext.workbook.getSheetIndex(chartContext);
        }
        int startCol = ptg.getFirstColumn();
        int startRow = ptg.getFirstRow();
        int lastCol = ptg.getLastColumn();
        int lastRow = ptg.getLastRow();
        
        // Columns are outer and rows inner, so the area A1:B2 yields A1, A2, B1, B2.
        for (int i = startCol; i <= lastCol; i++) {
            for (int j = startRow; j <= lastRow; j++) {
                withRefs.add(new CellReference(chartContext.workbook.getSheetNameAt(sheetIndex), j, i, false, false));
            }
        }
    }
    
    private void addCellRef(ArrayList withRefs, RefPtgBase p) {
        int sheetIndex = 0;
        if (p instanceof Ref3DPtg) {
            int externIndex = ((Ref3DPtg) p).getExternSheetIndex();
            String name =
                    chartContext.workbook
                    .getExternSheet()
                    .getExternSheetName(externIndex);
            sheetIndex =
                    chartContext.workbook
                    .getSheetIndex(name);
        } else {
            sheetIndex = chartContext.workbook.getSheetIndex(chartContext);
        }
        int col = p.getColumn();
        int row = p.getRow();
        withRefs.add(new CellReference(chartContext.workbook.getSheetNameAt(sheetIndex), row, col, false, false));
    }
    
    @Override
    public String getName() {
        // Without a series text record the name is the text of the cell the title links to, else
        // "Series" plus the index.
        if (seriesText == null && titleLink != null && titleLink.getFormulaOfLink() != null) {
            // Looks up the entry stored under key 0 of the map built from the title references.
            return (String) CategoryCacheUtil.buildCache(collectRefs(titleLink.getFormulaOfLink())).get(0);
        }
        return seriesText != null ? seriesText.getText() : "Series" + seriesIndex;
    }

    public void setTitleLink(LinkedDataRecord titleLink) {
        this.titleLink = titleLink;
    }

    public void setSeriesIndex(int seriesIndex) {
        this.seriesIndex = seriesIndex;
    }

    public void setAreaFormat(AreaFormatRecord areaFormat) {
        this.areaFormat = areaFormat;
    }

    public void setLineFormat(LineFormatRecord lineFormat) {
        this.lineFormat = lineFormat;
    }

    public void setValuesLink(LinkedDataRecord valuesLink) {
        this.valuesLink = valuesLink;
    }

    public void setMarkerFormat(MarkerFormatRecord markerFormat) {
        this.markerFormat = markerFormat;
    }

    @Override
    public AreaFormatBase getTabStops() {
        return ChartAreaFormat.of(areaFormat);
    }

    public void setCategoriesLink(LinkedDataRecord categoriesLink) {
        this.categoriesLink = categoriesLink;
    }

    @Override
    public int[] getIndexes(int x) {
        // An index past the end falls back to the first row: 29 gives the last row, and 30 gives
        // row 0.
        return x < colorPalette.length ? colorPalette[x] : colorPalette[0];
    }

    public void setXValuesLink(LinkedDataRecord xValuesLink) {
        this.xValuesLink = xValuesLink;
    }
    
    @Override
    public HashMap getFontMap() {
        // Stays null while there is no values link or formula, so each such call tries again.
        if (categoriesCache == null) {
            ArrayList valueRefs = getValueRefs();
            if (valueRefs != null) {
                categoriesCache = CategoryCacheUtil.buildCache(valueRefs);
            }
        }
        return categoriesCache;
    }
    
    @Override
    public HashMap getColorMap() {
        if (valuesCache == null) {
            // getCategoryRefs never returns null, so with no categories link the map is built once
            // from an empty list and kept.
            ArrayList categoryRefs = getCategoryRefs();
            if (categoryRefs != null) {
                valuesCache = CategoryCacheUtil.buildCategoryCache(categoryRefs);
            }
        }
        return valuesCache;
    }
    
    public ArrayList getCategoryRefs() {
        if (categoriesLink != null) {
            LinkedDataFormulaField linkedFormula = categoriesLink.getFormulaOfLink();
            if (linkedFormula != null) {
                return collectRefs(linkedFormula);
            }
        }
        // Returns an empty list, not null, when there is no link or formula.
        return new ArrayList();
    }

    @Override
    public short getShortValue() {
        // The value count held in the series record.
        return record.getNumValues();
    }

    @Override
    public boolean isEnabled() {
        // Without a marker format record the series counts as enabled; with one, marker type 0
        // disables it.
        return markerFormat == null ? true : (markerFormat
                .getMarkerType() != 0);
    }

    @Override
    public boolean isVisible() {
        LineFormat lineF = getParagraphStyle();
        // Visible unless the line format's pattern is 5; a null line format counts as visible.
        return lineF == null ? true : ( lineF.getLinePattern() != 5 );
    }

    public ArrayList getValueRefs() {
        // Returns null, not an empty list, when the values link or its formula is missing, unlike
        // getCategoryRefs.
        return valuesLink == null ? null
                : valuesLink.getFormulaOfLink() == null ? null 
                        :  collectRefs(valuesLink.getFormulaOfLink());
    }

    @Override
    public LineFormat getParagraphStyle() {
        return ChartLineFormat.of(lineFormat);
    }

    public MarkerFormatRecord getMarkerFormat() {
        return markerFormat;
    }
    
}
