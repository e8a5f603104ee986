package unnamed;

// SKELETON
public class OkClickListener {
}
