package unnamed;

// SKELETON
public class CellNumberFormat {
}
