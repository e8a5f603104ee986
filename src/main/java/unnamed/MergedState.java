package unnamed;

// SKELETON
public interface MergedState {
}
