/*
 * Exposes two flags of the wrapped chart's LineRecord through the undo/redo query methods;
 * typeRecord must be a LineRecord, or the casts throw.
 */
package unnamed;

import org.apache.poi.hssf.record.LineRecord;

public class LineRecordWrapper extends XlsChartModel implements RenderableElement {

    public LineRecordWrapper(XlsChartModel pRecord, TableData pHolder) {
        super(pRecord,pHolder);
    }


    @Override
    public boolean canUndo() {
        return ((LineRecord)typeRecord).isStacked();
    }


    @Override
    public boolean canRedo() {
        return ((LineRecord)typeRecord).isDisplayAsPercentage();
    }
}
