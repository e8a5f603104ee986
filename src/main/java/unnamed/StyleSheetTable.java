package unnamed;

public class StyleSheetTable {
}
