package unnamed;

/** Marks the things that page layout places: layout elements and table cells. */
public interface Layoutable {
}
