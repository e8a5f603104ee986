package unnamed;

// SKELETON
public class ScrollHandler {
}
