package unnamed;

// SKELETON
public class GestureListener {
}
