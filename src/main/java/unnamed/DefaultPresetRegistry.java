/*
 * Holds one shared registry of built-in handlers: a simple tag handler, a fill factory for the
 * bullet colour tag, and named handlers for the text, latin font and transition elements. It is
 * built on the first getInstance call and the same object is returned after that.
 */
package unnamed;

/**
 * Shared registry with the built-in element handlers.
 */
public class DefaultPresetRegistry extends ShapeRegistry
{
    private static DefaultPresetRegistry instance;

    private DefaultPresetRegistry()
    {
        super(false);
        register(new SimpleTagHandler());
        register(new FillElementFactory((DrawingMlTags.buClr)));
        register(new NamedElementHandler(DrawingMlTags.t));
        register(new NamedElementHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "latin")));
        register(new NamedElementHandler(PresentationQNames.TRANSITION));
    }

    public static final DefaultPresetRegistry getInstance()
    {
        if (instance == null)
        {
            instance = new DefaultPresetRegistry();
        }
        return instance;

    }

}
