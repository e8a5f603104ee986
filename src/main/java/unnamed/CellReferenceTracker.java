/*
 * Keeps a reverse dependency map for spreadsheet formulas. When onCellTextFormat reports a formula
 * cell, its formula is tokenized and every cell it names is collected, with areas and ranges
 * expanded cell by cell. The formula cell is then appended to each of those cells' dependent
 * lists. getDependents walks that map transitively from a changed cell, and onCellText removes a
 * cell from every list. Rows and columns pass through mapRow and mapColumn when recording and when
 * looking up, so an override must map both ways alike or lookups miss; getInstance hands out one
 * shared instance.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.poi.hssf.record.formula.Area3DPtg;
import org.apache.poi.hssf.record.formula.AreaPtgBase;
import org.apache.poi.hssf.record.formula.Ptg;
import org.apache.poi.hssf.record.formula.RangePtg;
import org.apache.poi.hssf.record.formula.Ref3DPtg;
import org.apache.poi.hssf.record.formula.RefPtgBase;

/**
 * Very simplified dependency tracker which assumes all cells with a formula are dependent on any cell
 * with an explicit location that is referenced in that formula.
 *
 */
public class CellReferenceTracker implements DependencyTracker {

	public static final Pattern REFERENCE_PATTERN = Pattern
			.compile("((\\'?[A-Za-z0-9 -!~!@#$%^&,]*\\'?\\!{1}){1})?\\$?([A-Za-z]+)\\$?([0-9]+)");

	/**
	 * Static, so it is shared by every instance; addRecord only adds to it, and the set keeps one
	 * entry per equal Cell.
	 */
	protected static HashSet pendingRecords = new HashSet();

	/**
	 * Created lazily by getInstance; the protected constructor still lets subclasses create their
	 * own objects.
	 */
	private static CellReferenceTracker instance;
	protected static volatile boolean initialized = false;

	/** Names to replace in a formula before it is parsed; none unless a subclass sets them. */
	protected String[] searchStrings = new String[0];

	protected String[] replacementStrings = new String[0];

	int maxDependents = 2500;

	/**
	 * maps from instances of CellReference to dependent cell - yes the map is
	 * 'backwards'
	 */
	protected HashMap dependentsByCell = new HashMap();
	/**
	 * Replaced with a fresh set on each getDependents call, which returns it, so a caller holding
	 * an earlier result keeps its own set.
	 */
	protected HashSet dirtyCells = new HashSet();

	// Hide the constructor
	protected CellReferenceTracker() {

	}


	/**
	 * Synchronized so that concurrent first calls all receive the same instance.
	 */
	public static synchronized CellReferenceTracker getInstance() {
		if (instance == null) {
			instance = new CellReferenceTracker();
		}

		return instance;
	}

	/**
	 * Returns one CellReference per cell named by the tokens, in token order, keeping duplicates.
	 * Plain references use the current sheet's name. 3D tokens resolve their extern index through
	 * the link table when the model is a Workbook, and otherwise use it directly as a sheet index.
	 */
	private ArrayList collectReferences(Ptg[] formula, WorkbookModel workbook, int sheetIndex) {

		// we use a simplified algorithm which assumes that ALL cells with a
		// formula
		// are dependent on ALL OTHER cells which are referenced in that cell's
		// formula
		// and returns them as an ArrayList

		String sheetName = workbook.getSheetName(sheetIndex);

		ArrayList result = new ArrayList(0);

		for (int j = 0; j < formula.length; j++) {

			Ptg ptg = formula[j];
			if (ptg instanceof RefPtgBase) {
				RefPtgBase ref = (RefPtgBase) ptg;

				String sheet = sheetName;
				if (ptg instanceof Ref3DPtg) {
					int externSheetIndex = ((Ref3DPtg) ref).getExternSheetIndex();
					if (workbook instanceof Workbook) {
						sheet = ((Workbook) workbook).getLinkTable().getExternSheetName(externSheetIndex);
					} else {
						sheet = workbook.getSheetName(externSheetIndex);
					}
				}

				result.add(new CellReference(sheet, ref.getRow(), ref.getColumn(), false, false));
			} else if (ptg instanceof AreaPtgBase) {
				AreaPtgBase ref = (AreaPtgBase) ptg;

				int startColumn = ref.getFirstColumn();
				int startRow = ref.getFirstRow();
				int endColumn = ref.getLastColumn();
				int endRow = ref.getLastRow();

				String sheet = sheetName;
				if (ptg instanceof Area3DPtg) {
					int externSheetIndex = ((Area3DPtg) ptg).getExternSheetIndex();
					if (workbook instanceof Workbook) {
						sheet = ((Workbook) workbook).getLinkTable().getExternSheetName(externSheetIndex);
					} else {
						sheet = workbook.getSheetName(externSheetIndex);
					}
				}

				// Expands the area row by row; a first row or column greater than the last yields
				// nothing. Example: rows 0..1 and columns 2..3 add (0,2), (0,3), (1,2), (1,3).
				for (int k = startRow; k <= endRow; k++) {
					for (int k2 = startColumn; k2 <= endColumn; k2++) {
						result.add(new CellReference(sheet, k, k2, false, false));
					}
				}

			} else if (ptg instanceof RangePtg) {
				// a range built from the two preceding references

				if (j >= 2) {
					// A range token follows its two endpoint tokens, so the start is two back and
					// the end one back; the j >= 2 check keeps both indexes inside the array.
					Ptg startPtg = formula[j - 2];
					Ptg endPtg = formula[j - 1];

					// If either endpoint is not a single-cell reference, the range adds nothing.
					if ((startPtg instanceof RefPtgBase) && (endPtg instanceof RefPtgBase)) {
						RefPtgBase startRef = (RefPtgBase) startPtg;
						RefPtgBase endRef = (RefPtgBase) endPtg;

						int startRow = startRef.getRow();
						int startColumn = startRef.getColumn();
						int endRow = endRef.getRow();
						int endColumn = endRef.getColumn();

						String sheet = sheetName;

						// The start reference's sheet wins; the end's sheet is used only when the
						// start is not 3D.
						if (startRef instanceof Ref3DPtg) {
							int externSheetIndex = ((Ref3DPtg) startRef).getExternSheetIndex();
							if (workbook instanceof Workbook) {
								sheet = ((Workbook) workbook).getLinkTable().getExternSheetName(externSheetIndex);
							} else {
								sheet = workbook.getSheetName(externSheetIndex);
							}
						} else if (endRef instanceof Ref3DPtg) {
							int externSheetIndex = ((Ref3DPtg) endRef).getExternSheetIndex();
							if (workbook instanceof Workbook) {
								sheet = ((Workbook) workbook).getLinkTable().getExternSheetName(externSheetIndex);
							} else {
								sheet = workbook.getSheetName(externSheetIndex);
							}
						}

						for (int k = startRow; k <= endRow; k++) {
							for (int k2 = startColumn; k2 <= endColumn; k2++) {
								result.add(new CellReference(sheet, k, k2, false, false));
							}
						}
					}
				}

			}

		}

		return result;
	}

	/**
	 * Case-sensitive substring test on the formula text, true if any of the four listed calls
	 * appears; a null formula throws.
	 */
	public static boolean containsVolatileFunction(String formula) {
		boolean result = false;
		if (formula.contains("NOW()") ||
				formula.contains("TODAY()") ||
				formula.contains("RAND()") ||
				formula.contains("DATE()")) {
			result = true;
		}
		return result;
	}


	/**
	 * Identity here; a subclass can remap it, but recording and lookup both go through it, so keys
	 * must map the same way.
	 */
	protected int mapColumn(int column) {
		return column;
	}


	/**
	 * The cells whose formulas refer to the given cell, directly or through other formulas; the
	 * sheet name and the mapping are those onCellTextFormat keys the dependents with.
	 */
	public HashSet getDependents(Cell cr, String sheet) {
		// dirtyCells doubles as the visited set: a dependent is queued only the first time it is
		// added, so cycles end. Example: if B1 depends on A1 and C1 depends on B1, starting from
		// A1 gives {B1, C1}.
		dirtyCells = new HashSet();
		ArrayList pending = new ArrayList();
		pending.add(new CellReference(sheet, mapRow(cr.getRow()), mapColumn(cr.getColumn()), false, false));
		while (!pending.isEmpty()) {
			// Pops from the end, so the walk is depth-first; the order does not change the
			// resulting set.
			ArrayList dependants = (ArrayList) dependentsByCell.get(pending.remove(pending.size() - 1));
			if (dependants != null) {
				for (Iterator it = dependants.iterator(); it.hasNext();) {
					Object dependant = it.next();
					if (dirtyCells.add(dependant)) {
						pending.add(dependant);
					}
				}
			}
		}
		return dirtyCells;
	}

	public void addRecord(Cell cr) {
		pendingRecords.add(cr);
	}

	@Override
	public void onCellText(Cell cr, String text) {
		// Only cells whose type code is 2 are handled. The key uses text as its sheet name, the
		// same way onCellTextFormat builds dependent entries.
		if (cr.getCellType() == 2) {

			int row = cr.getRow();
			int column = cr.getColumn();

			row = mapRow(row);
			column = mapColumn(column);

			CellReference cellReference = new CellReference(text, row, column, false, false);

			Set keys = dependentsByCell.keySet();

			Iterator<CellReference> iterator = keys.iterator();
			while (iterator.hasNext()) {
				CellReference key = iterator.next();
				ArrayList dependants = (ArrayList) dependentsByCell.get(key);
				// Removes that cell from every dependents list; lists left empty stay in the map.
				dependants.remove(cellReference);
			}
		}
	}

	@Override
	public void onCellTextFormat(Cell cr, String text, WorkbookModel formulaParsingWorkbook) {
		if (cr.getCellType() == 2) {
			String form = cr.getFormula();
			// Name replacements run before parsing; a null or empty token array leaves references
			// empty, so nothing is recorded.
			Ptg[] formulaTokens = FormulaUtils.parseFormula(applyNameReplacements(form, formulaParsingWorkbook), formulaParsingWorkbook);

			ArrayList references = new ArrayList();
			if ((formulaTokens != null) && (formulaTokens.length > 0)) {
				// References without a sheet resolve against the workbook's active sheet, not the
				// reported cell's own sheet.
				references = collectReferences(formulaTokens, formulaParsingWorkbook,
						formulaParsingWorkbook.getActiveSheetIndex());
			}

			if (references.size() > 0) {
				int row = cr.getRow();
				int column = cr.getColumn();

				row = mapRow(row);
				column = mapColumn(column);

				CellReference cellReference = new CellReference(text, row, column, false, false);

				Iterator iterator = references.iterator();
				while (iterator.hasNext()) {
					CellReference reference = (CellReference) iterator.next();

					// Creates the list on first use. The contains check keeps each dependent once
					// per referenced cell, so reporting the same formula again adds nothing.
					if (dependentsByCell.get(reference) == null) {
						ArrayList dependants = new ArrayList();
						dependentsByCell.put(reference, dependants);
					}
					if (!((ArrayList) dependentsByCell.get(reference)).contains(cellReference)) {
						((ArrayList) dependentsByCell.get(reference)).add(cellReference);
					}
				}

			}
		}
	}


	/**
	 * Replacements apply in array order to the running result, so a later search string can match
	 * text inserted by an earlier replacement.
	 */
	protected String applyNameReplacements(String formula, WorkbookModel formulaParsingWorkbook) {
		int i = 0;
		// replacementStrings is read at the same index, so it must be at least as long.
		for (i = 0; i < searchStrings.length; i++) {
			if (formula.contains(searchStrings[i])) {
				formula = formula.replace(searchStrings[i], replacementStrings[i]);
			}
		}
		return formula;
	}


	/**
	 * Identity hook paired with mapColumn; both must map consistently with lookups.
	 */
	protected int mapRow(int row) {
		return row;
	}

}
