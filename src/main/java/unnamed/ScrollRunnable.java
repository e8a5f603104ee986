package unnamed;

// SKELETON
public class ScrollRunnable {
}
