package unnamed;

// SKELETON
public interface PieSeries {
}
