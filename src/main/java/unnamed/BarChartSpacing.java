/*
 * Exposes bar settings by casting the inherited typeRecord to BarRecord in each getter, so any
 * other record there throws ClassCastException; overlap reads the bar space field and gap width
 * reads the category space field.
 */
package unnamed;

import org.apache.poi.hssf.record.BarRecord;

public class BarChartSpacing extends XlsChartModel implements ChartModel {

	public BarChartSpacing(XlsChartModel oData, TableData oTableData) {
		super(oData, oTableData);
	}

	@Override
	public short getOverlap() {
		return ((BarRecord) typeRecord).getBarSpace();
	}

	@Override
	public short getGapWidth() {
		return ((BarRecord) typeRecord).getCategorySpace();
	}

	@Override
	public boolean canUndo() {
		return ((BarRecord) typeRecord).isStacked();
	}
	
	@Override
	public boolean canRedo() {
		return ((BarRecord) typeRecord).isDisplayAsPercentage();
	}
}
