/*
 * Registers a sheet, a workbook-view and an external-reference handler, all bound to the same
 * SpreadsheetDocument.
 */
package unnamed;

public class DefaultHandlerSet extends GuardedParser {

    public DefaultHandlerSet(SpreadsheetDocument doc) {
        registerHandlerByName(new SheetElementHandler(doc));
        registerHandlerByName(new WorkbookViewHandler(doc));
        registerHandlerByName(new ExternalReferenceHandler(doc));
    }
}
