package unnamed;

/** Counts the full and partial relayouts of the word view. */
public class LayoutStats {
  private static int fullLayouts;
  private static int partialLayouts;

  public static synchronized void onFullLayout() {
    fullLayouts++;
  }

  public static synchronized void onPartialLayout() {
    partialLayouts++;
  }
}
