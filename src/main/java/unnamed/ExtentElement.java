package unnamed;

public class ExtentElement {
}
