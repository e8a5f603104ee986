package unnamed;

// SKELETON
public class ShowSheetRunnable {
}
