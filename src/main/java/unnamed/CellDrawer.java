package unnamed;

// SKELETON
public class CellDrawer {
}
