package unnamed;

// SKELETON
public class InlineString {
}
