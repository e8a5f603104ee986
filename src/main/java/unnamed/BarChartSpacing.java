package unnamed;

import org.apache.poi.hssf.record.BarRecord;

/**
 * Every getter casts record to BarRecord, so this wrapper works only when the chart data holds a
 * bar record.
 */
public class BarChartSpacing extends ChartModel2 implements ChartModel {

	public BarChartSpacing(ChartModel2 oData, TableData oTableData) {
		super(oData, oTableData);
	}

	@Override
	public short getBarSpace3() {
		return ((BarRecord) record).getBarSpace();
	}

	@Override
	public short getCategorySpace3() {
		return ((BarRecord) record).getCategorySpace();
	}

	@Override
	public boolean isStacked3() {
		return ((BarRecord) record).isStacked();
	}
	
	@Override
	public boolean isDisplayAsPercentage3() {
		return ((BarRecord) record).isDisplayAsPercentage();
	}
}
