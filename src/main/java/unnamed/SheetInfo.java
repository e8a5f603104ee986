package unnamed;

public class SheetInfo {
}
