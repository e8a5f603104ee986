package unnamed;

public class BorderLine {
}
