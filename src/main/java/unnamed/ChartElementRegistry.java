/*
 * Builds the table of element handlers used to read a DrawingML chart part. Constants name each
 * tag by namespace URI and local name. The constructor creates one handler object after another
 * and passes each to the inherited registerHandlerByName, in title, layout, plot, data, extension,
 * series and axis groups. Every handler is created with this registry as its argument. Three tags
 * have no dedicated handler class and are read through PlainTagHandler, which turns the element
 * into a generic XmlNode. All registration happens inside the constructor, so an instance is
 * complete once it returns.
 */
package unnamed;

/**
 * GuardedParser supplies registerHandlerByName. The tag constants are package-visible for the
 * handler classes in this package. The exceptions are plotVisOnlyTag, dispBlanksAsTag and
 * extLstTag, which are private because only the nested plain handlers below refer to them.
 */
public class ChartElementRegistry extends GuardedParser
{
	/**
	 * Each constant pairs a namespace URI with a local name. Most use the chart namespace. The
	 * fill, line, dash and effect tags further down use the drawingml main namespace instead,
	 * while spPr and txPr stay in the chart namespace.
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
	 * The x, y, w and h tags sit together here; the layout group registers handlers named for y,
	 * width and height.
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
	 * Axis kinds and their children: bounds, units, position, marker, symbol, gridlines and data
	 * labels.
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
	/**
	 * This is the same object as markerTag, just as excludedParentTag is majorGridlinesTag, so a
	 * comparison through either name gives the same result.
	 */
	static final QualifiedName excludedLineParentTag = markerTag;

	/**
	 * Series and data-reference tags. The series group registers handlers named for values, x and
	 * y values, point count, points and bubble size.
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

	private static final QualifiedName extLstTag = QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/chart",
			"extLst");

	static final QualifiedName plotAreaTag = QualifiedName.getInstance(
		"http://schemas.openxmlformats.org/drawingml/2006/chart", "plotArea");

	/**
	 * There is one tag per chart type the plot area can contain, covering 2D and 3D variants where
	 * both exist.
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
	 * instance needs no further setup. ListContainerFactory is registered before any group.
	 */
	public ChartElementRegistry()
	{
		registerHandlerByName(new ListContainerFactory(this));

		// The groups run in this order, not the order the methods are declared in: title, layout,
		// plot, data, extension, series, axis. Each call builds a new handler object. A class
		// listed in more than one group, such as ColumnTypeHandler or SeriesNameParser, therefore
		// gets a separate instance for each listing.
		registerTitleParsers();
		registerLayoutParsers();
		registerPlotParsers();
		registerDataParsers();
		registerExtensionParsers();
		registerSeriesParsers();
		registerAxisParsers();
	}

	/**
	 * Registered last. Covers the axis bounds, units, position and gridlines, plus their own new
	 * ShapeHandler, BodyHandler, ValueHandler, PropertyHandler and FlagHandler instances.
	 */
	private void registerAxisParsers()
	{
		registerHandlerByName(new OrderedItemFactory(this));
		registerHandlerByName(new DefaultElementFactory(this));
		registerHandlerByName(new AxisMinHandler(this));
		registerHandlerByName(new AxisMaxHandler(this));
		registerHandlerByName(new MinorUnitHandler(this));
		registerHandlerByName(new MajorUnitHandler(this));
		registerHandlerByName(new AxisPositionHandler(this));
		registerHandlerByName(new GridlinesHandler(this));
		registerHandlerByName(new ShapeHandler(this));
		registerHandlerByName(new BodyHandler(this));
		registerHandlerByName(new ValueHandler(this));
		registerHandlerByName(new PropertyHandler(this));
		registerHandlerByName(new FlagHandler(this));
	}

	/**
	 * Series-level handlers: the three break handlers, then values, x and y values, point count,
	 * single points and bubble size. After those come the parsers for data points, axes, chart
	 * type, axis ids, series names and series values.
	 */
	private void registerSeriesParsers()
	{
		registerHandlerByName(new ColumnBreakHandler(this));
		registerHandlerByName(new ChildNodeFactory(this));
		registerHandlerByName(new SectionBreakHandler(this));
		registerHandlerByName(new RowBreakHandler(this));
		registerHandlerByName(new ColumnTypeHandler(this));
		registerHandlerByName(new DefaultElementFactory(this));
		registerHandlerByName(new SeriesValuesHandler(this));
		registerHandlerByName(new SeriesXValuesHandler(this));
		registerHandlerByName(new SeriesYValuesHandler(this));
		registerHandlerByName(new BodyHandler(this));
		registerHandlerByName(new ShapeHandler(this));
		registerHandlerByName(new PointCountHandler(this));
		registerHandlerByName(new PointHandler(this));
		registerHandlerByName(new BubbleSizeHandler(this));
		registerHandlerByName(new PropertyHandler(this));
		registerHandlerByName(new DataPointParser(this));
		registerHandlerByName(new AxisParser(this));
		registerHandlerByName(new ChartTypeParser(this));
		registerHandlerByName(new AxisIdParser(this));
		registerHandlerByName(new SeriesNameParser(this));
		registerHandlerByName(new SeriesValueParser(this));
	}

	/**
	 * Plot and drawing handlers, including those for text, paragraphs, preset colours, preset
	 * dashes and pattern fills.
	 */
	private void registerPlotParsers()
	{
		registerHandlerByName(new ChartElementParser(this));
		registerHandlerByName(new PropertyParser(this));
		registerHandlerByName(new ShapeNodeParser(this));
		registerHandlerByName(new ChartPresetColorParser(this));
		registerHandlerByName(new ParagraphParser(this));
		registerHandlerByName(new DrawingElementFactory(this));
		registerHandlerByName(new TextParser(this));
		registerHandlerByName(new ChartSeriesParser(this));
		registerHandlerByName(new PresetDashHandler(this));
		registerHandlerByName(new BasicElementHandler(this));
		registerHandlerByName(new ConditionalElementFactory(this));
		registerHandlerByName(new PlainElementHandler(this));
		registerHandlerByName(new TypedElementHandler(this));
		registerHandlerByName(new PatternFillHandler(this));
	}

	/**
	 * Layout handlers, with FloatValueParser registered ahead of the y, width and height handlers.
	 */
	private void registerLayoutParsers()
	{
		registerHandlerByName(new FloatValueParser(this));
		registerHandlerByName(new LayoutYHandler(this));
		registerHandlerByName(new LayoutWidthHandler(this));
		registerHandlerByName(new LayoutHeightHandler(this));
	}

	/**
	 * The first group after ListContainerFactory: the chart root handler and the title handler.
	 */
	private void registerTitleParsers()
	{
		registerHandlerByName(new ChartRootHandler(this));
		registerHandlerByName(new TitleHandler(this));
	}

	/**
	 * Plot area and chart group handlers, gap width and overlap, the series name and value
	 * parsers, and the two plain handlers for plotVisOnly and dispBlanksAs.
	 */
	private void registerDataParsers()
	{
		registerHandlerByName(new PlotAreaHandler(this));
		registerHandlerByName(new ChartGroupHandler(this));
		registerHandlerByName(new ColumnTypeHandler(this));
		registerHandlerByName(new GapWidthHandler(this));
		registerHandlerByName(new OverlapHandler(this));
		registerHandlerByName(new SeriesNameParser(this));
		registerHandlerByName(new SeriesValueParser(this));
		registerHandlerByName(new PlotVisibleOnlyHandler(this));
		registerHandlerByName(new DisplayBlanksHandler(this));
	}

	/**
	 * Legend, legend position, legend entry and overlay handlers, plus the plain handler that
	 * reads extLst.
	 */
	private void registerExtensionParsers()
	{
		registerHandlerByName(new LegendHandler(this));
		registerHandlerByName(new LegendPositionHandler(this));
		registerHandlerByName(new LegendEntryHandler(this));
		registerHandlerByName(new OverlayHandler(this));
		registerHandlerByName(new ExtensionListHandler(this));
	}

	/**
	 * Handlers for the private tags, read as plain nodes: plotVisOnly (whether only visible cells
	 * are plotted), dispBlanksAs (how blank cells show) and extLst (extensions, kept out of the
	 * chart).
	 */
	static class PlainTagHandler extends NodeFactory
	{
		/**
		 * The tag this handler answers for. It is fixed at construction, returned by getFullName,
		 * and is the only thing that differs between the three subclasses.
		 */
		private final QualifiedName tag;

		PlainTagHandler(QualifiedName tag)
		{
			this.tag = tag;
		}

		/**
		 * The parent argument is not consulted. A generic XmlNode is built from the parser's
		 * current element, and parse is run on the same parser before the node is returned. The
		 * element is therefore kept as a plain node rather than read into chart-specific fields.
		 */
		@Override
		public XmlNode createNode(org.xmlpull.v1.XmlPullParser parser, XmlNode parent)
		{
			XmlNode node = new XmlNode(parser);
			node.parse(parser);
			return node;
		}

		/**
		 * Returns the tag given to the constructor, which identifies this handler when it is
		 * registered by name.
		 */
		@Override
		public QualifiedName getFullName()
		{
			return tag;
		}
	}

	/**
	 * Passes plotVisOnlyTag to PlainTagHandler. The owner argument matches the other handler
	 * constructors that are called with this.
	 */
	static class PlotVisibleOnlyHandler extends PlainTagHandler
	{
		PlotVisibleOnlyHandler(ChartElementRegistry owner)
		{
			super(plotVisOnlyTag);
		}
	}

	static class DisplayBlanksHandler extends PlainTagHandler
	{
		DisplayBlanksHandler(ChartElementRegistry owner)
		{
			super(dispBlanksAsTag);
		}
	}

	static class ExtensionListHandler extends PlainTagHandler
	{
		ExtensionListHandler(ChartElementRegistry owner)
		{
			super(extLstTag);
		}
	}
}
