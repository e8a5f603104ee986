package unnamed;

public class DefaultElement {
}
