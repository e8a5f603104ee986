package unnamed;

/**
 * The layout controller's scroll task: a full relayout locks it and the loader unlocks it once the
 * first pages are shown.
 */
public class ScrollController extends BackgroundTask {
  private volatile boolean locked;

  public ScrollController(LayoutController owner) {
    super(owner);
  }

  public void setLocked(boolean locked) {
    this.locked = locked;
  }

  public boolean isLocked() {
    return locked;
  }
}
