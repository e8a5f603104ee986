package unnamed;

// SKELETON
public class PositiveButtonListener {
}
