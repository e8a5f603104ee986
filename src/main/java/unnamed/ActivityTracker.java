package unnamed;

/** Counts the viewer activities that finished. */
public class ActivityTracker {
  private static int finished;

  public static synchronized void onActivityFinished() {
    finished++;
  }
}
