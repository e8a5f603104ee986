package unnamed;

public class ShapeWrapper extends GuardedParser {

	/**
	 * Reads an external link part: its externalBook names the referenced file.
	 */
	public ShapeWrapper(SpreadsheetDocument doc, String path, int valueInPoints) {
		registerHandlerByName(new ExternalBookNodeFactory(doc, path, valueInPoints));
	}
}
