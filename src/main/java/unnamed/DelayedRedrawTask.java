package unnamed;

/**
 *
 * <p>
 * Task for delayed execution of redraw
 * </p>
 */
class DelayedRedrawTask extends NamedTask {

    final AbstractPageRenderer owner;
    final float currZoom;

    DelayedRedrawTask( AbstractPageRenderer owner, String name, float currZoom ) {
        super( name );
        this.owner = owner;
        this.currZoom = currZoom;
    }

    /** {@inheritDoc} */
    @Override
    public void execute() {
        try {
            owner.drawObject( owner.document.getVisibleHeight(), owner.pageControl.getScrollPosition(), currZoom );
            owner.pageControl.postInvalidate();
        } finally {
            // Runs even if drawing throws, so the invalidating flag is always cleared and the
            // scroll lock released.
            AbstractPageRenderer.setInvalidating( false );
            owner.document.getSelectionModel().setScrollLocked( false );
        }
    }
}
