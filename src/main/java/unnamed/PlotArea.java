package unnamed;

// SKELETON
public interface PlotArea {
}
