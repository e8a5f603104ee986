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
        // The static caches are emptied before any part is registered, so data from a previous
        // parse does not carry into this one.
        resetStaticCaches();
        addPart(new ThemePart());
        addPart(new FontsPart());
        addPart(new FillsPart());
        addPart(new BordersPart());
        addPart(new GradientFillParser());
        addPart(new ColorsPart());
        addPart(new LeftElementHandler());
        addPart(new StyleSheetPart());
        addPart(new DifferentialStylePart());
        addPart(new TableStylesPart());
        addPart(new FillParser());
        addPart(new NumFmtHandler());
        addPart(new RelationsPart());
        // Generic handlers for SpreadsheetML container elements, matched by qualified name.
        addPart(new NamedElementHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "fills")));
        addPart(new NamedElementHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "font")));
        addPart(new IndexedColorsParser());
        addPart(new NamedElementHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "mruColors")));
        addPart(new RgbColorParser());
        addPart(new NamedElementHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "alignment")));
        addPart(new NamedElementHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "numFmts")));
        addPart(new NameHandler());
        addPart(new SchemeTagHandler());
        addPart(new BoldTagParser());
        addPart(new CharsetHandler());
        addPart(new FamilyParser());
        addPart(new BooleanValueParser());
        addPart(new PrintOptionsHandler());
        addPart(new FontSizeElement());
        addPart(new ValElementHandler());
        addPart(new ColorElement());
        addPart(new ColorAttributeHandler());
        addPart(new FgColorElementHandler());
    }

    private void resetStaticCaches()
    {
        FillRegistry.clearFills();
        ListRegistry.clear3();
        ItemRegistry.clearItems();
        CacheHolderC.clearCache();
        NumberFormats.reset();
    }

    @Override
    protected void onHandlerCreated(ListeningNodeFactory parseContext)
    {
        // The dxfs handler needs the parse context, so it is added here rather than in the
        // constructor.
        addPartWithContext(SpreadsheetStylesElement.dxfsName, parseContext);

    }
}
