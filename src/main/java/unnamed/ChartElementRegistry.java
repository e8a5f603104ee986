package unnamed;

/**
 * Registry of chart element handlers. Each QualifiedName pairs a namespace URI with a local name,
 * so an element matches a tag only when both parts agree.
 */
public class ChartElementRegistry extends GuardedParser
{
	/**
	 * Package-private tags are open to handlers in the same package. The private ones are visible
	 * only inside this class and its nested classes.
	 */
	static final QualifiedName chartTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/chart", "chart");
	static final QualifiedName titleTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/chart", "title");

	private static final QualifiedName plotVisOnlyTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/chart", "plotVisOnly");
	private static final QualifiedName dispBlanksAsTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/chart", "dispBlanksAs");

	/**
	 * Manual layout entries: x, y, w and h.
	 */
	static final QualifiedName xTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/chart", "x");
	static final QualifiedName yTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/chart", "y");
	static final QualifiedName wTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/chart", "w");
	static final QualifiedName hTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/chart", "h");

	/**
	 * Axis elements and their scaling, position and gridline children.
	 */
	static final QualifiedName catAxTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/chart", "catAx");
	static final QualifiedName valAxTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/chart", "valAx");
	static final QualifiedName minTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/chart", "min");
	static final QualifiedName maxTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/chart", "max");
	static final QualifiedName minorUnitTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/chart", "minorUnit");
	static final QualifiedName majorUnitTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/chart", "majorUnit");
	static final QualifiedName axPosTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/chart", "axPos");
	static final QualifiedName markerTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/chart", "marker");
	static final QualifiedName symbolTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/chart", "symbol");
	static final QualifiedName majorGridlinesTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/chart", "majorGridlines");
	static final QualifiedName dLblsTag = QualifiedName.getInstance(
			"http://schemas.openxmlformats.org/drawingml/2006/chart", "dLbls");

	/**
	 * Shape properties under gridlines, and lines under a marker, belong to those parts, not to
	 * the chart.
	 */
	static final QualifiedName excludedParentTag = majorGridlinesTag;
	static final QualifiedName excludedLineParentTag = markerTag;

	/**
	 * Series data tags: category and value references, x and y values for scatter data, formula f,
	 * cached value v, point count, points and bubble size.
	 */
	static final QualifiedName serTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/chart", "ser");
	static final QualifiedName catTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/chart", "cat");
	static final QualifiedName valTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/chart", "val");
	static final QualifiedName xValTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/chart", "xVal");
	static final QualifiedName yValTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/chart", "yVal");
	static final QualifiedName fTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/chart", "f");
	static final QualifiedName vTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/chart", "v");
	static final QualifiedName ptCountTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/chart", "ptCount");
	static final QualifiedName ptTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/chart", "pt");
	static final QualifiedName bubbleSizeTag = QualifiedName.getInstance(
			"http://schemas.openxmlformats.org/drawingml/2006/chart", "bubbleSize");

	/**
	 * spPr and txPr are in the chart namespace, while the fill, line and effect tags below are in
	 * the drawing main namespace. Each URI must stay as written, or those elements stop matching.
	 */
	static final QualifiedName spPrTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/chart", "spPr");
	private static final QualifiedName solidFillTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/main", "solidFill");
	private static final QualifiedName noFillTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/main", "noFill");
	static final QualifiedName blipFillTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/main", "blipFill");
	static final QualifiedName gradFillTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/main", "gradFill");
	static final QualifiedName grpFillTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/main", "grpFill");
	static final QualifiedName pattFillTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/main", "pattFill");
	static final QualifiedName lnTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/main", "ln");
	static final QualifiedName prstDashTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/main", "prstDash");
	static final QualifiedName effectLstTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/main", "effectLst");
	static final QualifiedName txPrTag = QualifiedName.getInstance(
			"http://schemas.openxmlformats.org/drawingml/2006/chart", "txPr");

	/**
	 * extLst is matched in the chart namespace here. An extLst in any other namespace is a
	 * different tag.
	 */
	private static final QualifiedName extLstTag = QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/chart",
			"extLst");

	static final QualifiedName plotAreaTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/chart", "plotArea");

	/**
	 * One tag per chart group element that can sit inside plotArea. The 3D variants are separate
	 * tags, not flags on the 2D ones.
	 */
	static final QualifiedName area3DChartTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/chart", "area3DChart");
	static final QualifiedName areaChartTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/chart", "areaChart");
	static final QualifiedName bar3DChartTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/chart", "bar3DChart");
	static final QualifiedName barChartTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/chart", "barChart");
	static final QualifiedName bubbleChartTag = QualifiedName.getInstance(
			"http://schemas.openxmlformats.org/drawingml/2006/chart", "bubbleChart");
	static final QualifiedName doughnutChartTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/chart", "doughnutChart");
	static final QualifiedName line3DChartTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/chart", "line3DChart");
	static final QualifiedName lineChartTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/chart", "lineChart");
	static final QualifiedName ofPieChartTag = QualifiedName.getInstance(
			"http://schemas.openxmlformats.org/drawingml/2006/chart", "ofPieChart");
	static final QualifiedName pie3DChartTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/chart", "pie3DChart");
	static final QualifiedName pieChartTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/chart", "pieChart");
	static final QualifiedName radarChartTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/chart", "radarChart");
	static final QualifiedName scatterChartTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/chart", "scatterChart");
	static final QualifiedName stockChartTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/chart", "stockChart");
	static final QualifiedName surface3DChartTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/chart", "surface3DChart");
	static final QualifiedName surfaceChartTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/chart", "surfaceChart");

	/**
	 * Options read inside a chart group element.
	 */
	static final QualifiedName barDirTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/chart", "barDir");
	static final QualifiedName gapWidthTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/chart", "gapWidth");
	static final QualifiedName overlapTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/chart", "overlap");
	static final QualifiedName groupingTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/chart", "grouping");
	static final QualifiedName scatterStyleTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/chart", "scatterStyle");

	/**
	 * Legend and its children.
	 */
	static final QualifiedName legendTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/chart", "legend");
	static final QualifiedName legendPosTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/chart", "legendPos");
	static final QualifiedName legendEntryTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/chart", "legendEntry");
	static final QualifiedName overlayTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/chart", "overlay");

	/**
	 * Every handler gets this registry, and all of them are added during construction, so a new
	 * instance needs no further setup. ListContainerFactory is added before any group.
	 */
	public ChartElementRegistry()
	{
		addHandler(new ListContainerFactory(this));

		// Groups are added in the order of these calls, not in the order the methods are declared.
		registerTitleParsers();
		registerLayoutParsers();
		registerPlotParsers();
		registerDataParsers();
		registerExtensionParsers();
		registerSeriesParsers();
		registerAxisParsers();
	}

	/**
	 * Axis scaling, position and gridline handlers, plus generic shape, body, value, property and
	 * flag handlers.
	 */
	private void registerAxisParsers()
	{
		addHandler(new OrderedItemFactory(this));
		addHandler(new DefaultElementFactory(this));
		addHandler(new AxisMinHandler(this));
		addHandler(new AxisMaxHandler(this));
		addHandler(new MinorUnitHandler(this));
		addHandler(new MajorUnitHandler(this));
		addHandler(new AxisPositionHandler(this));
		addHandler(new GridlinesHandler(this));
		addHandler(new ShapeHandler(this));
		addHandler(new BodyHandler(this));
		addHandler(new ValueHandler(this));
		addHandler(new PropertyHandler(this));
		addHandler(new FlagHandler(this));
	}

	/**
	 * Series data handlers: category, values, x/y values, formula, points, bubble size and marker.
	 * Also axis, chart type, axis id and series name parsers.
	 */
	private void registerSeriesParsers()
	{
		addHandler(new ColumnBreakHandler(this));
		addHandler(new ChildNodeFactory(this));
		addHandler(new SectionBreakHandler(this));
		addHandler(new RowBreakHandler(this));
		addHandler(new ColumnTypeHandler(this));
		addHandler(new SeriesCategoryHandler(this));
		addHandler(new SeriesValuesHandler(this));
		addHandler(new SeriesXValuesHandler(this));
		addHandler(new SeriesYValuesHandler(this));
		addHandler(new FormulaHandler(this));
		addHandler(new PointValueHandler(this));
		addHandler(new PointCountHandler(this));
		addHandler(new PointHandler(this));
		addHandler(new BubbleSizeHandler(this));
		addHandler(new MarkerHandler(this));
		addHandler(new DataPointParser(this));
		addHandler(new AxisParser(this));
		addHandler(new ChartTypeParser(this));
		addHandler(new AxisIdParser(this));
		addHandler(new SeriesNameParser(this));
		addHandler(new SeriesValueParser(this));
	}

	/**
	 * Plot-level handlers for chart element, shape properties, fill, paragraph and text, plus the
	 * generic element handlers.
	 */
	private void registerPlotParsers()
	{
		addHandler(new ChartElementParser(this));
		addHandler(new PropertyParser(this));
		addHandler(new ShapeNodeParser(this));
		addHandler(new FillParser2(this));
		addHandler(new ParagraphParser(this));
		addHandler(new DrawingElementFactory(this));
		addHandler(new TextParser(this));
		addHandler(new ChartSeriesParser(this));
		addHandler(new ValueElementHandler2(this));
		addHandler(new BasicElementHandler(this));
		addHandler(new ConditionalElementFactory(this));
		addHandler(new PlainElementHandler(this));
		addHandler(new TypedElementHandler(this));
		addHandler(new NamedElementHandler2(this));
	}

	/**
	 * Layout handlers: float values and the y, width and height entries.
	 */
	private void registerLayoutParsers()
	{
		addHandler(new FloatValueParser(this));
		addHandler(new LayoutYHandler(this));
		addHandler(new LayoutWidthHandler(this));
		addHandler(new LayoutHeightHandler(this));
	}

	/**
	 * Root chart element and title.
	 */
	private void registerTitleParsers()
	{
		addHandler(new ChartRootHandler(this));
		addHandler(new TitleHandler(this));
	}

	/**
	 * Plot area, chart group and group options, plus the plotVisOnly and dispBlanksAs handlers.
	 */
	private void registerDataParsers()
	{
		addHandler(new PlotAreaHandler(this));
		addHandler(new ChartGroupHandler(this));
		addHandler(new BarDirectionHandler(this));
		addHandler(new GapWidthHandler(this));
		addHandler(new OverlapHandler(this));
		addHandler(new GroupingHandler(this));
		addHandler(new ScatterStyleHandler(this));
		addHandler(new PlotVisibleOnlyHandler(this));
		addHandler(new DisplayBlanksHandler(this));
	}

	/**
	 * Legend handlers and the extension list handler.
	 */
	private void registerExtensionParsers()
	{
		addHandler(new LegendHandler(this));
		addHandler(new LegendPositionHandler(this));
		addHandler(new LegendEntryHandler(this));
		addHandler(new OverlayHandler(this));
		addHandler(new ExtensionListHandler(this));
	}
}
