package unnamed;

public class ShapeFactoryRegistry extends GuardedParser {
    public ShapeFactoryRegistry(SpreadsheetDocument document, PropertyBag propertyBag) {
        super();
        // Only the shared string parser gets the document and property bag. All other handlers are
        // made without arguments.
        setGuard(new SharedStringParser(document, propertyBag));
		setGuard(new FontNameHandler());
		setGuard(new SchemeTagHandler());
		setGuard(new BoldTagParser());
		setGuard(new CharsetHandler());
		setGuard(new FamilyParser());
		setGuard(new BooleanValueParser());
		setGuard(new PrintOptionsHandler());
		setGuard(new FontSizeElement());
		setGuard(new ValElementHandler());
		setGuard(new ColorElement());
		setGuard(new WorksheetElementParser());
        setGuard(new RunPropertiesParser());
        setGuard(new PhoneticRunParser());
	}
}
