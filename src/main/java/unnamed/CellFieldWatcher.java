package unnamed;

// SKELETON
public class CellFieldWatcher {
}
