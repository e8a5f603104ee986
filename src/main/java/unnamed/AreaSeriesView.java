package unnamed;

import org.apache.poi.hssf.record.AreaRecord;

/**
 *  A <code>AreaSeriesView</code> handles the area series view of the chart data
 */
public class AreaSeriesView extends XlsChartModel implements AreaSeriesOptions
{

	public AreaSeriesView(XlsChartModel chartData, TableData data)
	{
		super(chartData,data);
	}

	@Override
	public boolean isStacked()
	{
		return ((AreaRecord) typeRecord).isStacked();
	}

	@Override
	public boolean isDisplayAsPercentage()
	{
		return ((AreaRecord) typeRecord).isDisplayAsPercentage();
	}

}
