package unnamed;

/**
 * Timing marks of a document load and the memory thresholds read from the resources; the
 * last allocated shared id is recorded on each cache trim.
 */
public class PerfTrace {
  private static long[] thresholds = new long[0];
  private static long startTime;
  private static long markTime;
  private static long stopTime;
  private static int lastSharedId = -1;

  public static void configure(long... values) {
    thresholds = values.clone();
  }

  public static synchronized void reset() {
    startTime = System.currentTimeMillis();
    markTime = startTime;
    stopTime = 0;
  }

  public static synchronized void mark() {
    markTime = System.currentTimeMillis();
  }

  public static synchronized void stop() {
    stopTime = System.currentTimeMillis();
  }

  public static synchronized void setLastSharedId(int id) {
    lastSharedId = id;
  }
}
