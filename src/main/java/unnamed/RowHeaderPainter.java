package unnamed;

// SKELETON
public class RowHeaderPainter {
}
