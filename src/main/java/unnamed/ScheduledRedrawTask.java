/*
 * Redraws the owner's page after moving its render helper by direction, then asks the owner to
 * scroll with a computed next start time. The finally block clears the invalidating flag and the
 * scroll lock whether or not any work ran.
 */
package unnamed;

/**
 *
 * <p>
 * Task for scheduled redrawing and self-rescheduling of this task
 * </p>
 */
class ScheduledRedrawTask extends NamedTask {

    final AbstractPageRenderer owner;
    final long timeStart;
    final int direction;

    ScheduledRedrawTask( AbstractPageRenderer owner, String name, long timeStart, int direction ) {
        super( name );
        this.owner = owner;
        this.timeStart = timeStart;
        this.direction = direction;
    }

    /** {@inheritDoc} */
    @Override
    public void execute() {
        try {
            // A task created at or before the last layout does nothing but the cleanup below.
            if ( timeStart > owner.pageControl.getLastLayoutTime() ) {
                owner.renderHelper.adjustBy( direction );
                long nextEnd = System.currentTimeMillis();

                owner.drawObject( owner.document.getVisibleHeight(), owner.pageControl.getScrollPosition(),
                                      owner.pageControl.getZoom() );

                // busyDepth 0 gives Long.MAX_VALUE; otherwise nextEnd 1000, direction -2 and
                // busyDepth 30 give 940.
                long nextStart = owner.busyDepth == 0 ? Long.MAX_VALUE : nextEnd + direction * owner.busyDepth;
                owner.pageControl.postInvalidate();
                owner.scrollTo( owner.document.getViewWidth() / 2, direction > 0, nextStart );

                if ( owner.busyDepth <= 0 && direction != 0 ) {
                    // Elapsed milliseconds per unit of direction: 90 ms with direction 3 gives 30.
                    // This is only set while busyDepth is not positive.
                    owner.busyDepth = ( int ) ( System.currentTimeMillis() - nextEnd ) / Math.abs( direction );
                }
            }
        } finally {
            AbstractPageRenderer.setInvalidating( false );
            owner.document.getSelectionModel().setScrollLocked( false );
        }
    }
}
