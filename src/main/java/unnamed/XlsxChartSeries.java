/*
 * Chart series read from XML. parseFlag chooses what the following addEntry and setFormula calls
 * fill: the title (0, addEntry only), categories (1), values (2) or additional values (3), each
 * map keyed by integer point index. Count, marker, line format and shape properties come through
 * setters. getIndexes supplies a default RGB color per series number.
 */
package unnamed;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class XlsxChartSeries extends XmlNode implements ChartSeriesData {

	/**
	 * Thirty RGB triples indexed by series number.
	 */
	protected int[][] AUTO_SERIE_COLORS_2007 = {{79, 129, 189}, {192, 80, 77}, {155, 187, 89},

			{90, 66, 115}, {49, 123, 148}, {181, 107, 49},

			{66, 107, 165}, {165, 66, 66}, {132, 156, 74},

			{107, 82, 140}, {57, 148, 173}, {214, 123, 57},

			{74, 123, 181}, {181, 74, 74}, {148, 181, 82},

			{123, 90, 156}, {66, 165, 189}, {239, 140, 66},

			{115, 148, 198}, {206, 115, 115}, {173, 198, 123},

			{148, 132, 173}, {115, 181, 206}, {255, 165, 107},

			{165, 181, 214}, {214, 165, 165}, {198, 214, 165},

			{181, 173, 198}, {165, 206, 222}, {255, 189, 156}};

	private String title;
	private String marker;
	private LineFormatElement lineFormat;

	/**
	 * Starts at 0, so addEntry before any flag is set stores the value as the title.
	 */
	private byte parseFlag = 0;

	private int index;

	private HashMap categories = new HashMap();
	private HashMap values = new HashMap();
	private HashMap addvalues = new HashMap();

	private String categoriesFormula;
	private String valuesFormula;
	private String addvaluesFormula;

	private short numValues;

	private ShadingBackground spPr;

	public XlsxChartSeries(XmlPullParser p) {
		super(p);
	}

	@Override
	public String getName() {
		// Fallback name; index 2 gives "Series2".
		return title != null ? title : "Series" + index;
	}

	public void setParseFlag(byte b) {
		parseFlag = b;
	}

	public void setIndex(int id) {
		index = id;
	}

	public void setSpPr(ShadingBackground chartSpacePr) {
		spPr = chartSpacePr;
	}

	public void setNumValues(String num) {
		try {
			// An unparseable or out-of-range count is ignored, leaving the earlier value, 0 by
			// default.
			numValues = Short.parseShort(num);
		} catch (Exception e) {
		}
	}

	public void addEntry(String key, String value) {
		switch (parseFlag) {
			case 0 : {
				setTitle(value);
				break;
			}
			case 1 : {
				// The key must parse as an integer; otherwise NumberFormatException reaches the
				// caller, as with key or value in case 3.
				getFontMap().put(new Integer(key), value);
				break;
			}
			case 2 : {
				try {
					// Here a bad key or value just drops the entry.
					getColorMap().put(new Integer(key), new Double(value));
				} catch (Exception e) {
					// values that cannot be parsed are skipped
				}
				break;
			}
			case 3 : {
				getAddValues().put(new Integer(key), new Double(value));
				break;
			}
		}
	}

	public void setLineFormat(LineFormatElement markerLineFormat) {
		lineFormat = markerLineFormat;
	}

	public void setTitle(String val) {
		title = val;
	}

	public void setFormula(String formulaValue) {
		// Flag 0 or any other value ignores the formula.
		switch (parseFlag) {
			case 1 : {
				categoriesFormula = formulaValue;
				break;
			}
			case 2 : {
				valuesFormula = formulaValue;
				break;
			}
			case 3 : {
				addvaluesFormula = formulaValue;
				break;
			}
		}
	}

	public void setMarker(String markerValue) {
		marker = markerValue;
	}

	// ################################################
	// DrawingProperties
	// ################################################

	@Override
	public HashMap getFontMap() {
		return categories;
	}

	@Override
	public HashMap getColorMap() {
		return values;
	}

	public HashMap getAddValues() {
		return addvalues;
	}

	@Override
	public short getShortValue() {
		return numValues;
	}

	@Override
	public boolean isEnabled() {
		// With no marker set the series counts as enabled; only the exact string "none" disables
		// it.
		return marker != null ? !"none".equals(marker) : true;
	}

	@Override
	public int[] getIndexes(int serie) {
		// Series 30 and above fall back to the first color; a negative series number throws.
		return serie < AUTO_SERIE_COLORS_2007.length ? AUTO_SERIE_COLORS_2007[serie] : AUTO_SERIE_COLORS_2007[0];

	}

	@Override
	public boolean isVisible() {
		LineFormat seiresLine = getParagraphStyle();
		// Without a line format the series is visible; line pattern 5 hides it.
		return seiresLine != null ? seiresLine.getLinePattern() != 5 : true;
	}

	@Override
	public LineFormat getParagraphStyle() {
		return lineFormat;
	}

	@Override
	public AreaFormatBase getTabStops() {
		return spPr;
	}
}
