/*
 * Declares two callbacks taking a cell with either a text, or a format string and the workbook
 * model.
 */
package unnamed;

public interface DependencyTracker {

	public void onCellText(Cell c, String text);

	public void onCellTextFormat(Cell c, String format, WorkbookModel model);
}
