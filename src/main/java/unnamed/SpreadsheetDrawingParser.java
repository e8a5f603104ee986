/*
 * Parses spreadsheet drawing parts. It declares qualified names in the spreadsheetDrawing,
 * DrawingML main and chart namespaces for anchors, anchor positions, pictures, charts, shapes,
 * connectors, text, transforms and line ends. Its constructor registers one new handler per
 * element kind, each built with this parser. Handlers can therefore reach this parser and its
 * package-visible names, and each parser gets its own set of handlers.
 */
package unnamed;

public class SpreadsheetDrawingParser extends GuardedParser {
	/** 'http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing', 'twoCellAnchor' */
	static final QualifiedName twoCellAnchor = QualifiedName
			.getInstance("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing", "twoCellAnchor");

	/** 'http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing', 'oneCellAnchor' */
	static final QualifiedName oneCellAnchor = QualifiedName
			.getInstance("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing",
					"oneCellAnchor");
	
	/** 'http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing', 'absoluteAnchor' */
	static final QualifiedName absoluteAnchor = QualifiedName
			.getInstance("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing",
					"absoluteAnchor");

	/** 'http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing', 'from' */
	static final QualifiedName from = QualifiedName
			.getInstance("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing", "from");

	/** 'http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing', 'to' */
	static final QualifiedName to = QualifiedName.getInstance(
			"http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing", "to");

	/** 'http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing', 'row' */
	static final QualifiedName row = QualifiedName
			.getInstance("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing", "row");

	/** 'http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing', 'col' */
	static final QualifiedName col = QualifiedName
			.getInstance("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing", "col");

	/** 'http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing', 'rowOff' */
	static final QualifiedName rowOff = QualifiedName
			.getInstance("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing", "rowOff");

	/** 'http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing', 'colOff' */
	static final QualifiedName colOff = QualifiedName.getInstance(
			"http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing", "colOff");

	/** 'http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing', 'pic' */
	static final QualifiedName pic = QualifiedName.getInstance(
			"http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing", "pic");

	/** The picture element, whose blipFill (BLIP) holds the embedded blip. */
	static final QualifiedName PIC_NAME = pic;

	/** 'http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing', 'blipFill' */
	static final QualifiedName blipFill = QualifiedName
			.getInstance("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing",
					"blipFill");

	/**
	 * BLIP is the same object as blipFill in the spreadsheetDrawing namespace, not the
	 * main-namespace blip declared below, so any comparison with BLIP matches blipFill.
	 */
	static final QualifiedName BLIP = blipFill;

	/** 'http://schemas.openxmlformats.org/drawingml/2006/main', 'blip' */
	static final QualifiedName blip = QualifiedName.getInstance(
			"http://schemas.openxmlformats.org/drawingml/2006/main", "blip");

	/** 'http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing', 'graphicFrame' */
	static final QualifiedName graphicFrame = QualifiedName
			.getInstance("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing",
					"graphicFrame");

	/** 'http://schemas.openxmlformats.org/drawingml/2006/chart', 'chart' */
	static final QualifiedName chart = QualifiedName.getInstance(
			"http://schemas.openxmlformats.org/drawingml/2006/chart", "chart");

	/** 'http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing', 'sp' */
	static final QualifiedName sp = QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing",
			"sp");

	/** 'http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing', 'cxnSp' */
	static final QualifiedName cxnSp = QualifiedName.getInstance(
			"http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing", "cxnSp");

	/** 'http://schemas.openxmlformats.org/drawingml/2006/main', 'prstGeom' */
	static final QualifiedName prstGeom = QualifiedName.getInstance(
			"http://schemas.openxmlformats.org/drawingml/2006/main", "prstGeom");

	/** 'http://schemas.openxmlformats.org/drawingml/2006/main', 't' */
	static final QualifiedName text = QualifiedName.getInstance(
			"http://schemas.openxmlformats.org/drawingml/2006/main", "t");

	/** 'http://schemas.openxmlformats.org/drawingml/2006/main', 'xfrm' */
	static final QualifiedName xfrm = QualifiedName.getInstance(
			"http://schemas.openxmlformats.org/drawingml/2006/main", "xfrm");

	/** 'http://schemas.openxmlformats.org/drawingml/2006/main', 'headEnd' */
	static final QualifiedName headEnd = QualifiedName
			.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "headEnd");

	/** 'http://schemas.openxmlformats.org/drawingml/2006/main', 'tailEnd' */
	static final QualifiedName tailEnd = QualifiedName
			.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "tailEnd");

    /**
     * <p>
     * Creates a new SpreadsheetDrawingParser and registers its element
     * handlers.
     * </p>
     *
     * @param pkg
     *            The package the drawing belongs to.
     */
    public SpreadsheetDrawingParser(OpcPackage pkg) {

        // Registration opens with three handlers named for the three anchor forms declared above:
        // two-cell, one-cell and absolute.
        registerHandlerByName(new TwoCellAnchorHandler(this));

        registerHandlerByName(new OneCellAnchorHandler(this));
        
        registerHandlerByName(new AbsoluteAnchorHandler(this));
        
        // FromHandler, ToHandler and RowHandler, with ColOffHandler further down, are named for
        // the cell-position elements inside an anchor.
        registerHandlerByName(new FromHandler(this));

        registerHandlerByName(new ToHandler(this));

        registerHandlerByName(new RowHandler(this));

        // The run, block and shape parser factories, like most handlers here, receive only this
        // parser.
        registerHandlerByName(new RunParserFactory(this));
        
        registerHandlerByName(new BlockParserFactory(this));
        
        registerHandlerByName(new ShapeParserFactory(this));

        registerHandlerByName(new ChildElementHandler(this));

        registerHandlerByName(new ColOffHandler(this));

        registerHandlerByName(new LinkedElementHandler(this));

        // This handler and ChartHandler are the only ones given pkg besides the parser.
        registerHandlerByName(new EmbeddedBlipHandler(this, pkg));

        registerHandlerByName(new ChartHandler(this, pkg));

        registerHandlerByName(new ConnectorShapeFactory(this));

        // TextBodyParser, PresetGeometryParser and FlipAttributeParser are named for the text
        // body, preset geometry and flip attributes; PrstGeomHandler, registered last, is also
        // named for preset geometry.
        registerHandlerByName(new TextBodyParser(this));
 
        registerHandlerByName(new PresetGeometryParser(this));
        
        registerHandlerByName(new NestedElementHandler(this));
        
        registerHandlerByName(new FlipAttributeParser(this));
        
        // ElementHandler and PrstGeomHandler complete the set; the parser has all its handlers
        // once the constructor returns.
        registerHandlerByName(new ElementHandler(this));
        registerHandlerByName(new PrstGeomHandler(this));		

    }
}
