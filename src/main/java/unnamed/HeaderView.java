package unnamed;

// SKELETON
public abstract class HeaderView {
}
