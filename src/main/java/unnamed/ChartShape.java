package unnamed;

// SKELETON
public interface ChartShape {
}
