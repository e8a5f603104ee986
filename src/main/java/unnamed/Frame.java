package unnamed;

public abstract class Frame {
}
