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
        // Clearing these shared singletons first means that constructing a registry discards color
        // data left by any earlier parse.
        this.initDefaults();
        // register custom specific color handlers
        registerHandler(new ColorSchemeParser());
        registerHandler(new SysClrHandler());
        registerHandler(new HslColorParser());
        registerHandler(new PrstClrParser());
        registerHandler(new ContainerParser());
        registerHandler(new ScrgbColorParser());
        registerHandler(new SchemeColorParser());
        registerHandler(new ThemeElementHandler());
        // dummy handler for all simple color children
        registerHandler(new NamedElementHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "dk1")));
        registerHandler(new NamedElementHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "dk2")));
        registerHandler(new NamedElementHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "lt1")));
        registerHandler(new NamedElementHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "lt2")));
        registerHandler(new NamedElementHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "accent1")));
        registerHandler(new NamedElementHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "accent2")));
        registerHandler(new NamedElementHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "accent3")));
        registerHandler(new NamedElementHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "accent4")));
        registerHandler(new NamedElementHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "accent5")));
        registerHandler(new NamedElementHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "accent6")));
        registerHandler(new NamedElementHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "hlink")));
        registerHandler(new NamedElementHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "folHlink")));
    }
    
    /**
     * Resets any color data in the {@link ColorScheme} and {@link PendingDataRegistry} 
     */
    private void initDefaults()
    {
        PendingDataRegistry.getInstance().clearAll();
        ColorScheme.getInstance().clearAll();
    }
}
