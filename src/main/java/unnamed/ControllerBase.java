/*
 * Abstract base built on a root package; its keepContent override returns exactly what the
 * inherited version returns.
 */
package unnamed;

public abstract class ControllerBase extends ContextHolder {
    public ControllerBase(OpcPackage aRootPackage) {
        super(aRootPackage);
    }

    @Override
    protected boolean keepContent() {
        return super.keepContent();
    }
}
