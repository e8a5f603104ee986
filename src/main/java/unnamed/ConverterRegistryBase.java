package unnamed;

/**
 * A shape parser chain that a part's registry adds its own element handlers to.
 */
public class ConverterRegistryBase extends ShapeRegistry {
    public ConverterRegistryBase(boolean failSilently) {
        super(failSilently);
    }

    protected void addConverter(NodeFactory handler) {
        register(handler);
    }
}
