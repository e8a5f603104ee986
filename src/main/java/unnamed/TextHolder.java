package unnamed;

// SKELETON
public interface TextHolder {
}
