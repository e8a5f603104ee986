/*
 * Sets up the parser selector for a spreadsheet styles part. It first clears the static tables
 * left by an earlier parse, then registers one handler per styles element. Some elements in the
 * SpreadsheetML main namespace get a generic NamedElementHandler instead of a dedicated class.
 * onHandlerCreated adds the SpreadsheetStylesElement.dxfsName element against the parse context.
 */
package unnamed;

/**
 *
 *   styles part container
 */



public class StylesPartContainer extends TypedParserSelector
{

    public StylesPartContainer(SpreadsheetDocument wbik)
    {
        super(wbik.getCustomState());
        // This must run before parsing because the registries are static. FillRegistry's fill
        // list, for example, is shared by every instance and only ever appended to. Without the
        // reset it would still hold the previous document's fills and shift every new fill index.
        resetStaticCaches();
        registerHandlerByName(new ThemePart());
        registerHandlerByName(new FontFactory());
        registerHandlerByName(new FillsPart());
        registerHandlerByName(new BordersPart());
        registerHandlerByName(new GradientFillParser());
        registerHandlerByName(new ColorsPart());
        registerHandlerByName(new LeftElementHandler());
        registerHandlerByName(new StyleSheetPart());
        registerHandlerByName(new DifferentialStylePart());
        registerHandlerByName(new TableStylesPart());
        registerHandlerByName(new FillParser());
        registerHandlerByName(new NumFmtHandler());
        registerHandlerByName(new RelationsPart());
        // Elements such as fills, font, mruColors, alignment and numFmts get a NamedElementHandler
        // built from the namespace URI and the local name.
        registerHandlerByName(new NamedElementHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "fills")));
        registerHandlerByName(new NamedElementHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "font")));
        registerHandlerByName(new IndexedColorsParser());
        registerHandlerByName(new NamedElementHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "mruColors")));
        registerHandlerByName(new RgbColorParser());
        registerHandlerByName(new NamedElementHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "alignment")));
        registerHandlerByName(new NamedElementHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "numFmts")));
        registerHandlerByName(new NameHandler());
        registerHandlerByName(new SchemeTagHandler());
        registerHandlerByName(new BoldTagParser());
        registerHandlerByName(new CharsetHandler());
        registerHandlerByName(new FamilyParser());
        registerHandlerByName(new BooleanValueParser());
        registerHandlerByName(new PrintOptionsHandler());
        registerHandlerByName(new FontSizeElement());
        registerHandlerByName(new ValElementHandler());
        registerHandlerByName(new ColorHandler());
        registerHandlerByName(new ColorAttributeHandler());
        registerHandlerByName(new FgColorElementHandler());
    }

    private void resetStaticCaches()
    {
        FillRegistry.clearFills();
        ListRegistry.clearItems();
        ItemRegistry.clearItems();
        FontTable.getInstance().clear();
        NumberFormats.reset();
    }

    @Override
    protected void onHandlerCreated(ListeningNodeFactory parseContext)
    {
        // Registers the dxfs element name with the given parse context.
        registerHandler(SpreadsheetStylesElement.dxfsName, parseContext);

    }
}
