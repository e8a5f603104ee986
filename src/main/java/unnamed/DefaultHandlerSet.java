package unnamed;

public class DefaultHandlerSet extends GuardedParser {

    /**
     * Registers three handlers that share one parse context, in this order.
     */
    public DefaultHandlerSet(SpreadsheetDocument doc) {
        setGuard(new SheetElementHandler(doc));
        setGuard(new WorkbookViewHandler(doc));
        setGuard(new ExternalReferenceHandler(doc));
    }
}
