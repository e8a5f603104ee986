package unnamed;

public class ShapeWrapper extends GuardedParser {

	/**
	 * All parsing is delegated to the guard built from these arguments.
	 */
	public ShapeWrapper(SpreadsheetDocument doc, String path, int valueInPoints) {
		setGuard(new ParserGuard(doc, path, valueInPoints));
	}
}
