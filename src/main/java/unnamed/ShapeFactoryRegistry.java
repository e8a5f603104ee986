/*
 * Sets up a parser with fourteen element handlers registered by name in its constructor. Only the
 * first handler, for shared strings, receives the document and property bag; the other thirteen
 * are built with no arguments.
 */
package unnamed;

public class ShapeFactoryRegistry extends GuardedParser {
    public ShapeFactoryRegistry(SpreadsheetDocument document, PropertyBag propertyBag) {
        super();
        // This handler gets the document and property bag so it can store parsed content; the
        // later ones take no constructor arguments.
        registerHandlerByName(new SharedStringParser(document, propertyBag));
		registerHandlerByName(new FontNameHandler());
		registerHandlerByName(new SchemeTagHandler());
		registerHandlerByName(new BoldTagParser());
		registerHandlerByName(new CharsetHandler());
		registerHandlerByName(new FamilyParser());
		registerHandlerByName(new BooleanValueParser());
		registerHandlerByName(new PrintOptionsHandler());
		registerHandlerByName(new FontSizeElement());
		registerHandlerByName(new ValElementHandler());
		registerHandlerByName(new ColorHandler());
		registerHandlerByName(new WorksheetElementParser());
        registerHandlerByName(new RunPropertiesParser());
        registerHandlerByName(new PhoneticRunParser());
	}
}
