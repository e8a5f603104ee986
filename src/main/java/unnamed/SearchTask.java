package unnamed;

// SKELETON
public class SearchTask {
}
