package unnamed;

public class ParsedElement {
}
