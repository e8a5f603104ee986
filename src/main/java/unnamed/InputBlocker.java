package unnamed;

/** Tells the page view whether input is held back; nothing in the viewer blocks it. */
public class InputBlocker {
  private static final InputBlocker instance = new InputBlocker();

  private volatile boolean blocked;

  public static InputBlocker getInstance() {
    return instance;
  }

  public boolean isBlocked() {
    return blocked;
  }
}
