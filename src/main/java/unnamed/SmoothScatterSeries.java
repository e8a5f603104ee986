/*
 * Reports a scatter series as smooth only when scatterStyle is smooth or smoothMarker; a null or
 * any other style counts as not smooth.
 */
package unnamed;

public class SmoothScatterSeries extends ChartBase implements ScatterChartGroup
{
	public SmoothScatterSeries(ChartBase chartBase, WorksheetModel table)
	{
		super(chartBase, table);
	}
	
	@Override
	public boolean isSmooth() 
	{
		if(scatterStyle != null) 
		{
			if("smooth".equals(scatterStyle) || "smoothMarker".equals(scatterStyle))
			{
				return true;
			}			
		}
		return false;
	}
}
