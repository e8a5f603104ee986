/*
 * Process-wide, lazily created factory that turns a chart model into a type-specific chart model
 * according to its numeric chart type, passing along the shared table cache.
 */
package unnamed;

public class XlsChartFactory {

	private static XlsChartFactory instance;

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized XlsChartFactory getInstance() {
		if (instance == null)
			instance = new XlsChartFactory();
		return instance;
	}

	/**
	 * Returns null when state is not a XlsChartModel. An unknown chart type throws
	 * IllegalArgumentException.
	 */
	public DocumentState createChart(DocumentState state, TableData cache) {
		XlsChartModel result = null;
		if (state instanceof XlsChartModel) {
			XlsChartModel chart = (XlsChartModel) state;
			// Types 0 to 10 each map to one class, with 5 and 6 both mapping to BubbleChart. The
			// source chart and the cache go to every constructor.
			switch (chart.getChartType()) {
			case 0:
				result = new BarFormat(chart, cache);
				break;
			case 1:
				result = new LineRecordWrapper(chart, cache);
				break;
			case 2:
				result = new PieChart(chart, cache);
				break;
			case 3:
				result = new BarChartSpacing(chart, cache);
				break;
			case 4:
				result = new AreaSeriesView(chart, cache);
				break;
			case 5:
				result = new BubbleChart(chart, cache);
				break;
			case 6:
				result = new BubbleChart(chart, cache);
				break;
			case 7:
				result = new RadarChart(chart, cache);
				break;
			case 8:
				result = new WrapperElement(chart, cache);
				break;
			case 9:
				result = new ChildWrapper(chart, cache);
				break;
			case 10:
				result = new DoughnutChart(chart, cache);
				break;
			default:
				throw new IllegalArgumentException(
						"wrong type of chart passed in chart factory!: "
								+ chart.getChartType());
			}
		}
		return result;
	}

}
