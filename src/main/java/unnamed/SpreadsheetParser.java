/*
 * Configures a worksheet parser by registering one NodeFactory per XML element it understands,
 * several built around the SpreadsheetDocument or the PropertyBag handed in. All registration
 * happens in the constructor, keyed by each factory's qualified name. The ColumnWidthElement is
 * also kept in a field so addSheet can hand it the target WorksheetModel, and onHandlerCreated
 * registers the ListeningNodeFactory it receives under the conditional-formatting name.
 */
package unnamed;

public class SpreadsheetParser extends MemoryGuardedParser {

    private ColumnWidthElement handlerList;

    /**
     * Constructs a SpreadsheetParser object.
     */
    public SpreadsheetParser( PropertyBag map, SpreadsheetDocument doc ) {
        // The document's custom state goes to the superclass before any handler is registered.
        super( doc.getCustomState() );

        registerHandlerByName( new DimensionParser() );
        // SheetFormatPrHandler only acts under a WorksheetModel parent and throws when
        // defaultRowHeight is missing.
        registerHandlerByName( new SheetFormatPrHandler() );
        registerHandlerByName( new CellParserFactory( doc ) );
        registerHandlerByName( new RowElementFactory( map ) );
        registerHandlerByName( new MergeCellHandler() );
        registerHandlerByName( new ChartsheetParser( doc ) );
        registerHandlerByName( new SelectionHandler() );
        registerHandlerByName( new FrozenPaneHandler() );
        handlerList = new ColumnWidthElement();
        registerHandlerByName( handlerList );
        // This handler is given the shared-string element name and the RichSharedString class name
        // as a string.
        registerHandlerByName( new SharedStringHandler( QualifiedName.getInstance(
                "http://schemas.openxmlformats.org/spreadsheetml/2006/main", "si" ),
                                                        RichSharedString.class.getName() ) );
        registerHandlerByName( new NamedElementHandler( QualifiedName.getInstance(
                "http://schemas.openxmlformats.org/spreadsheetml/2006/main", "sheetView" ) ) );
        registerHandlerByName( new NamedElementHandler( QualifiedName.getInstance(
                "http://schemas.openxmlformats.org/spreadsheetml/2006/main", "sheetViews" ) ) );
        registerHandlerByName( new WorksheetElementParser() );
        registerHandlerByName( new FormulaElementHandler( doc ) );
        registerHandlerByName( new FontNameHandler() );
        registerHandlerByName( new SchemeTagHandler() );
        registerHandlerByName( new BoldTagParser() );
        registerHandlerByName( new CharsetHandler() );
        registerHandlerByName( new FamilyParser() );
        registerHandlerByName( new BooleanValueParser() );
        registerHandlerByName( new PrintOptionsHandler() );
        registerHandlerByName( new FontSizeElement() );
        registerHandlerByName( new ValElementHandler() );
        registerHandlerByName( new ColorHandler() );
        registerHandlerByName( new WorksheetElementParser() );
        registerHandlerByName( new InlineStringHandler() );
        registerHandlerByName( new RunPropertiesParser() );
        registerHandlerByName( new DrawingElementParser() );
    }


    public void addSheet( WorksheetModel aSheet ) {
        // Only the column-width handler receives the sheet; the other handlers are unaffected by
        // this call.
        handlerList.setWorkbook( aSheet );
    }

    @Override
    protected void onHandlerCreated( ListeningNodeFactory ctx ) {
        registerHandler( SpreadsheetStylesElement.conditionalFormattingName, ctx );
    }
}
