package unnamed;

// SKELETON
public class FilterDialog {
}
