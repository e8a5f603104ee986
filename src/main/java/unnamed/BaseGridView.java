package unnamed;

// SKELETON
public abstract class BaseGridView {
}
