package unnamed;

public class CellElement {
}
