/*
 * Sets up a parser for theme colour data. Construction first empties the shared
 * PendingDataRegistry and ColorScheme, then registers name-keyed handlers for the colour scheme,
 * for system, HSL, preset, scRGB and scheme colours, a container and a theme element handler, and
 * plain handlers for twelve scheme slots. Because the reset runs in the constructor, creating a
 * second registry wipes any colours an earlier one has collected, so construction must come before
 * parsing.
 */
package unnamed;

/**
 * This container handles parsing of color scheme data
 * 
 */
public class ThemeElementRegistry extends GuardedParser
{
    /**
     * Default constructor builds parser for theme elements.
     * @param bag host of this element
     */
    public ThemeElementRegistry(SpreadsheetDocument doc, PropertyBag bag)
    {
        // Clearing runs before any handler is registered, so parsing through this registry starts
        // from empty colour data.
        this.initDefaults();
        // register custom specific color handlers
        registerHandlerByName(new ColorSchemeParser());
        registerHandlerByName(new SysClrHandler());
        registerHandlerByName(new HslColorParser());
        registerHandlerByName(new PrstClrParser());
        registerHandlerByName(new ContainerParser());
        registerHandlerByName(new ScrgbColorParser());
        registerHandlerByName(new SchemeColorParser());
        registerHandlerByName(new ThemeElementHandler());
        // dummy handler for all simple color children
        registerHandlerByName(new NamedElementHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "dk1")));
        // The twelve slots dk1, dk2, lt1, lt2, accent1 to accent6, hlink and folHlink each get a
        // generic handler in the DrawingML main namespace.
        registerHandlerByName(new NamedElementHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "dk2")));
        registerHandlerByName(new NamedElementHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "lt1")));
        registerHandlerByName(new NamedElementHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "lt2")));
        registerHandlerByName(new NamedElementHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "accent1")));
        registerHandlerByName(new NamedElementHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "accent2")));
        registerHandlerByName(new NamedElementHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "accent3")));
        registerHandlerByName(new NamedElementHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "accent4")));
        registerHandlerByName(new NamedElementHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "accent5")));
        registerHandlerByName(new NamedElementHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "accent6")));
        registerHandlerByName(new NamedElementHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "hlink")));
        registerHandlerByName(new NamedElementHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "folHlink")));
    }
    
    /**
     * Resets any color data in the {@link ColorScheme} and {@link PendingDataRegistry} 
     */
    private void initDefaults()
    {
        // Both are reached through getInstance(), so this reset affects every user of those
        // instances, not only this parser.
        PendingDataRegistry.getInstance().clearAll();
        ColorScheme.getInstance().clearAll();
    }
}
