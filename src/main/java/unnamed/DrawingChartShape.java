package unnamed;

// SKELETON
public class DrawingChartShape {
}
