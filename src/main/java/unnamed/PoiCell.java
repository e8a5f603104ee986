/*
 * Spreadsheet cell that keeps one POI cell value record and swaps it for a record of another kind
 * when the value type changes. The setters route through initRecord, which reuses the record when
 * the type is unchanged, or else creates one and replaces it in the sheet model. setCellValue
 * turns typed-in text into a date, percentage, number, text or formula by checking the style's
 * format and the locale. Every mutator clears the formatted-text cache used by format. Formula
 * cells keep cached results, and volatile formulas register with CellReferenceTracker.
 */
package unnamed;

import com.qo.logger.Log;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import org.apache.poi.hssf.record.BlankRecord;
import org.apache.poi.hssf.record.BoolErrRecord;
import org.apache.poi.hssf.record.CellValueRecordInterface;
import org.apache.poi.hssf.record.ExtendedFormatRecord;
import org.apache.poi.hssf.record.FormulaRecord;
import org.apache.poi.hssf.record.LabelRecord;
import org.apache.poi.hssf.record.LabelSSTRecord;
import org.apache.poi.hssf.record.NumberRecord;
import org.apache.poi.hssf.record.Record;
import org.apache.poi.hssf.record.StringRecord;
import org.apache.poi.hssf.record.UnicodeString;
import org.apache.poi.hssf.record.formula.Ptg;
import org.apache.poi.hssf.record.formula.eval.ErrorEval;

/**
 * Spreadsheet cell backed by a POI cell value record. Cell type codes: 0
 * numeric, 1 text, 2 formula, 3 blank, 4 boolean, 5 error.
 */
public final class PoiCell implements Cell {

	/**
	 * Matched against the whole tail of the string from an exponent character, so for "1e-5" the
	 * tail "e-5" matches but "1e5x" does not.
	 */
	private static final Pattern exponentPattern = Pattern.compile("[E|e][+|-]?\\d+");
	/**
	 * Filled by format and set back to null by every setter and style change, so stale text is
	 * never returned after an edit.
	 */
	private String cachedText; // formatted text, null until computed
	/**
	 * Rendered lazily by getFormula; after a failed parse in setFormula it holds the raw text the
	 * user typed.
	 */
	private String formulaText = null;
	/**
	 * Holds -1 only while the first constructor builds its record; after that it is one of the
	 * codes 0 to 5.
	 */
	private int cellType;
	/**
	 * For text cells this is bound to the shared string table; for formula cells it holds a copy
	 * of the cached string.
	 */
	private Expression textValue;
	private final Workbook workbook;
	private final SheetImpl sheet;
	private CellValueRecordInterface cellRecord;

	/**
	 * Creates a cell of the given type at the given row and column.
	 */
	protected PoiCell(Workbook book, SheetImpl sheet, int row, short col, int type) {
		// -1 equals no type code, so initRecord creates a fresh record and skips
		// replaceValueRecord, since the cell is not yet in the sheet model.
		this.cellType = -1;
		this.textValue = null;
		this.workbook = book;
		this.sheet = sheet;
		// Runs before initRecord, so no record is built for a column outside 0..255.
		checkColumn(col);
		initRecord(type, false, row, col, sheet.getSheetModel().getColumnXfIndex(col));
	}

	/**
	 * Creates a cell from an existing cell value record.
	 */
	protected PoiCell(Workbook book, SheetImpl sheet, CellValueRecordInterface record) {
		this.cellRecord = record;
		this.cellType = cellTypeOf(record);
		this.textValue = null;
		this.workbook = book;
		this.sheet = sheet;
		// Only text and formula cells need textValue; the other types read their value straight
		// from the record.
		switch (cellType) {
		case 1:
			textValue = new Expression(book.getWorkbookModel(), (LabelSSTRecord) record);
			break;
		case 2:
			textValue = new Expression(((FormulaCell) record).getCachedStringValue());
			break;
		default:
			break;
		}

		ExtendedFormatRecord formatRecord = book.getWorkbookModel().getExtendedFormat(record.getXFIndex());
		CellStyleWrapper cellStyle = new CellStyleWrapper(record.getXFIndex(), formatRecord, book);
		setCellStyle(cellStyle);
		// A loaded formula already flagged always-calc is registered with the tracker here.
		registerAlwaysCalc();
	}

	/**
	 * FormulaCell is recognized by type before the sid switch; any other record sid throws a
	 * RuntimeException.
	 */
	private static int cellTypeOf(CellValueRecordInterface cvr) {
		if (cvr instanceof FormulaCell) {
			return 2;
		}
		Record r = (Record) cvr;
		switch (r.getSid()) {
		case NumberRecord.sid:
			return 0;
		case LabelSSTRecord.sid:
			return 1;
		case BoolErrRecord.sid:
			BoolErrRecord boolErrRecord = (BoolErrRecord) r;
			return boolErrRecord.isBoolean() ? 4 : 5;
		case BlankRecord.sid:
			return 3;
		case LabelRecord.sid:
			return 3;
		}
		throw new RuntimeException("Bad cell value rec (" + cvr.getClass().getName() + ")");
	}

	/**
	 * Example: typeMismatch(1, 0, false) gives "Cannot get a text value from a numeric cell".
	 */
	private static RuntimeException typeMismatch(int expectedTypeCode, int actualTypeCode, boolean isFormulaCell) {
		String msg = "Cannot get a " + typeName(expectedTypeCode) + " value from a " + typeName(actualTypeCode) + " "
				+ (isFormulaCell ? "formula " : "") + "cell";
		return new IllegalStateException(msg);
	}

	private static String typeName(int typeCode) {
		switch (typeCode) {
		case 3:
			return "blank";
		case 1:
			return "text";
		case 4:
			return "boolean";
		case 0:
			return "numeric";
		case 2:
			return "formula";
		case 5:
			return "error";
		}
		return "#unknown cell type (" + typeCode + ")#";
	}

	/**
	 * Formula cells may return a cached value only of the requested type; for example, reading a
	 * number when the cached result is text throws IllegalStateException.
	 */
	private static void checkCachedType(int expectedType, final FormulaRecord formulaRec) {
		int actualCachedTypeCode = formulaRec.getCachedResultType();
		if (actualCachedTypeCode != expectedType)
			throw typeMismatch(expectedType, actualCachedTypeCode, true);
	}

	/**
	 * Ensures cellRecord matches newType, reusing the current record when the type is unchanged
	 * and otherwise creating a new one. When setValue is true, the old value is converted by
	 * reading it through the getters while cellType still holds the old code, because cellType
	 * changes only on the last line. A new record gets row, column and XF index copied in.
	 */
	private void initRecord(int newType, boolean setValue, int row, short col, short styleIdx) {
		if (newType > 5) {
			throw new RuntimeException("I have no idea what type that is!");
		}

		switch (newType) {
		case 3: { // blank
			BlankRecord rec = newType == cellType ? (BlankRecord) cellRecord : new BlankRecord();
			rec.setColumn(col);
			rec.setXFIndex(styleIdx);
			rec.setRow(row);
			cellRecord = rec;
			break;
		}
		case 4: { // boolean
			BoolErrRecord rec;
			rec = newType == cellType ? (BoolErrRecord) cellRecord : new BoolErrRecord();
			rec.setColumn(col);
			if (setValue) {
				cachedText = null;
				boolean boolVal = readBoolean();
				rec.setValue(boolVal);
			}
			rec.setXFIndex(styleIdx);
			rec.setRow(row);
			cellRecord = rec;
			break;
		}
		case 5: { // error
			BoolErrRecord rec;
			rec = newType == cellType ? (BoolErrRecord) cellRecord : new BoolErrRecord();
			rec.setColumn(col);
			if (setValue) {
				cachedText = null;
				byte errCode = 15; // #VALUE!
				rec.setValue(errCode);
			}
			rec.setXFIndex(styleIdx);
			rec.setRow(row);
			cellRecord = rec;
			break;
		}
		case 2: { // formula
			FormulaCell rec;
			// A new formula record comes from the sheet's rows aggregate instead of being
			// constructed here, and row and column are set only when the existing record is
			// reused.
			if (newType != cellType) {
				rec = sheet.getSheetModel().getRowsAggregate().createFormula(row, col);
			} else {
				rec = (FormulaCell) cellRecord;
				rec.setRow(row);
				rec.setColumn(col);
			}
			if (setValue) {
				cachedText = null;
				// cellType is still the old code here, so a numeric cell keeps its number, while a
				// blank cell gives 0.
				double d = getNumericValue();
				rec.getFormulaRecord().setValue(d);
			}
			rec.setXFIndex(styleIdx);
			cellRecord = rec;
			registerAlwaysCalc();
			break;

		}
		case 0: { // numeric
			NumberRecord rec;
			rec = newType == cellType ? (NumberRecord) cellRecord : new NumberRecord();
			rec.setColumn(col);
			if (setValue) {
				cachedText = null;
				rec.setValue(getNumericValue());
			}
			rec.setXFIndex(styleIdx);
			rec.setRow(row);
			cellRecord = rec;
			break;

		}
		case 1: { // text
			LabelSSTRecord rec;
			rec = newType == cellType ? (LabelSSTRecord) cellRecord : new LabelSSTRecord();
			rec.setColumn(col);
			rec.setRow(row);
			rec.setXFIndex(styleIdx);

			if (setValue) {
				cachedText = null;
				String str = getStringValue();
				// An empty or null string is not added to the shared string table, so the record
				// keeps its current SST index.
				if (str != null && !str.equals("")) {
					UnicodeString unicodeString = getRichTextValue().getUnicodeString();
					int index = workbook.getWorkbookModel().addSharedString(unicodeString);
					rec.setSSTIndex(index);
					getRichTextValue().setUnicodeString(workbook.getWorkbookModel().getSharedString(index));
				}
			}
			cellRecord = rec;
			break;
		}
		}
		// Only a type change on a cell already in the sheet needs the model's record replaced; the
		// first constructor's -1 skips this.
		if (newType != cellType && cellType != -1) {
			sheet.getSheetModel().replaceValueRecord(cellRecord);
		}
		cellType = newType;
	}

	private static boolean isExponentChar(char c) {
		return c == 'E' || c == 'e';
	}

	/**
	 * Checks whether a string consists only of digits, signs, decimal and
	 * grouping separators and an exponent, in the given locale.
	 * 
	 * @return true if the string represents a number
	 */
	public static boolean isNumeric(String str, Locale locale) {
		// Null and empty strings are never numeric.
		if (str == null) {
			return false;
		}
		try {
			if (str.length() == 0) {
				return false;
			}
			// Decimal, grouping and minus characters come from the given locale, so "1,5" is
			// numeric in a comma-decimal locale.
			DecimalFormatSymbols symbols = new DecimalFormatSymbols(locale);
			char[] chars = str.toCharArray();

			boolean hasNumber = false;
			int decimalPoints = 0;
			for (int i = 0; i < chars.length; i++) {
				boolean lastEntry = i == chars.length - 1;
				// An exponent must sit between a digit and a valid exponent tail: "1e5" passes,
				// while "e5", "1e" and "1.e5" fail.
				if (isExponentChar(chars[i])) {
					if (i == 0 || lastEntry) {
						return false;
					}
					if (!Character.isDigit(chars[i - 1])) {
						return false;
					}
					if (!matchesExponent(str.substring(i))) {
						return false;
					}
				}
				// A minus sign right after a digit rejects the string, e.g. "5-3"; after an
				// exponent, as in "1e-5", it is allowed.
				if (i > 0 && chars[i] == symbols.getMinusSign()) {
					if (Character.isDigit(chars[i - 1])) {
						return false;
					}
				}
				if (isInvalidNumberChar(symbols, chars, i)) {
					return false;
				}
				if (Character.isDigit(chars[i])) {
					hasNumber = true;
				}
				if (chars[i] == symbols.getDecimalSeparator()) {
					decimalPoints++;
				}
				// A second decimal separator, as in "1.2.3", rejects the string at once.
				if (decimalPoints > 1) {
					return false;
				}
			}
			// Signs and separators alone, such as "-" or ".", contain no digit and return false.
			return hasNumber;
		} catch (Throwable ex) {
			return false;
		}
	}

	/**
	 * Accepts digits, the locale's decimal separator and minus sign, '+', exponent characters, and
	 * grouping separators only where isGroupingSeparatorAt allows them.
	 */
	private static boolean isInvalidNumberChar(DecimalFormatSymbols symbols, char[] chars, int i) {
		if (Character.isDigit(chars[i]) || chars[i] == symbols.getDecimalSeparator()
				|| isGroupingSeparatorAt(symbols, chars, i) || chars[i] == symbols.getMinusSign() || chars[i] == '+'
				|| isExponentChar(chars[i])) {
			return false;
		}
		return true;
	}

	/**
	 * Valid columns are 0 to 255; anything outside throws a RuntimeException.
	 */
	private void checkColumn(int column) {
		if (column > 255) {
			throw new RuntimeException(
					"You cannot have more than 255 columns " + "in a given row (IV).  Because Excel can't handle it");
		}
		if (column < 0) {
			throw new RuntimeException("You cannot reference columns with an index" + " of less then 0.");
		}
	}

	private static boolean isGroupingSeparatorAt(DecimalFormatSymbols symbols, char[] chars, int i) {
		// True when fewer than three characters follow position i, so no full digit group can
		// follow it.
		boolean lastEntry = i > chars.length - 4;
		// a grouping separator must be preceded by a digit and followed by
		// exactly three digits
		if (chars[i] == symbols.getGroupingSeparator() && !(i == 0) && !(lastEntry)
				&& Character.isDigit(chars[i - 1]) && Character.isDigit(chars[i + 1])
				&& Character.isDigit(chars[i + 2]) && Character.isDigit(chars[i + 3])
				&& (i + 4 == chars.length || !Character.isDigit(chars[i + 4]))) {
			return true;
		}
		return false;
	}

	/**
	 * Checks whether a string represents a number in the default locale.
	 */
	public static boolean isNumericString(String val) {
		return isNumeric(val, Locale.getDefault());
	}

	/**
	 * Rewrites the string in plain Java syntax before Double.parseDouble. Example with ',' decimal
	 * and '.' grouping: "1.234,5" passes isNumericString, drops '.', turns ',' into '.', and
	 * yields 1234.5. Non-numeric input throws ParseException.
	 */
	private static double parseLocaleNumber(String value) throws ParseException {
		if (!isNumericString(value)) {
			throw new ParseException(value, 0);
		}
		DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
		StringBuilder plain = new StringBuilder();
		for (char c : value.toCharArray()) {
			if (c == symbols.getDecimalSeparator()) {
				plain.append('.');
			} else if (c == symbols.getMinusSign()) {
				plain.append('-');
			} else if (c != symbols.getGroupingSeparator()) {
				plain.append(c);
			}
		}
		try {
			return Double.parseDouble(plain.toString());
		} catch (NumberFormatException e) {
			throw new ParseException(value, 0);
		}
	}

	/**
	 * Removes one leading '=' only when more follows, so "=A1" gives "A1" while "=" and null come
	 * back unchanged.
	 */
	public static String stripEquals(String value) {
		if (value != null && value.length() > 1 && value.startsWith("=")) {
			return value.substring(1);
		}
		return value;
	}

	private static boolean matchesExponent(String exp) {
		return exponentPattern.matcher(exp).matches();
	}

	/**
	 * Handles both a bare FormulaRecord and a FormulaCell; a FormulaCell with no formula record is
	 * not registered.
	 */
	private void registerAlwaysCalc() {
		if (cellRecord instanceof FormulaRecord) {
			if (((FormulaRecord) cellRecord).isAlwaysCalc()) {
				CellReferenceTracker.getInstance().addRecord(this);
			}
		} else if (cellRecord instanceof FormulaCell) {
			FormulaCell formCell = (FormulaCell) cellRecord;
			if (formCell.getFormulaRecord() != null && formCell.getFormulaRecord().isAlwaysCalc()) {
				CellReferenceTracker.getInstance().addRecord(this);
			}
		}
	}

	/**
	 * Used by initRecord when converting to boolean: blank, error and formula give false, and a
	 * numeric cell is true when nonzero, e.g. 2.5 becomes true.
	 */
	private boolean readBoolean() {
		switch (cellType) {
		case 3:
			return false;
		case 0:
			return ((NumberRecord) cellRecord).getValue() != 0;
		case 1:
			return Boolean.valueOf(((StringRecord) cellRecord).getString()).booleanValue();
		case 4:
			return ((BoolErrRecord) cellRecord).getBooleanValue();
		case 5:
			return false;
		case 2:
			return false;
		default:
			throw new RuntimeException("Unexpected cell type (" + cellType + ")");
		}
	}

	@Override
	public SheetImpl getSheet() {
		return this.sheet;
	}

	@Override
	public String format(CellFormatter cf) {
		// The first formatter's result is kept until a setter clears the cache, so a different
		// formatter passed later gets the same text.
		if (cachedText == null) {
			cachedText = cf.format(this);
		}
		return cachedText;
	}

	@Override
	public void setErrorValue(byte value) {
		cachedText = null;
		int row = cellRecord.getRow();
		short col = cellRecord.getColumn();
		short styleIndex = cellRecord.getXFIndex();
		int oldCellType = cellType;
		// Formula cells keep their formula and store only a cached error code; other non-error
		// cells become error records, with no value conversion.
		switch (oldCellType) {

		case 2:
			((FormulaCell) cellRecord).getFormulaRecord().setCachedResultErrorCode(value);
			break;
		case 5:
			((BoolErrRecord) cellRecord).setValue(value);
			break;
		default:
			initRecord(5, false, row, col, styleIndex);
			((BoolErrRecord) cellRecord).setValue(value);
			break;
		}
	}

	@Override
	public void setNumericValue(double value) {
		cachedText = null;
		int row = cellRecord.getRow();
		short col = cellRecord.getColumn();
		short styleIndex = cellRecord.getXFIndex();
		// A formula cell's cached result and a numeric record are updated in place; any other type
		// is first converted to a numeric record.
		switch (cellType) {

		case 2:
			((FormulaCell) cellRecord).getFormulaRecord().setValue(value);
			break;
		case 0:
			((NumberRecord) cellRecord).setValue(value);
			break;
		default:
			initRecord(0, true, row, col, styleIndex);
			((NumberRecord) cellRecord).setValue(value);
			break;
		}
	}

	/**
	 * Rejects a style from another workbook through checkWorkbook, then points the record at the
	 * style's XF index.
	 */
	@Override
	public void setCellStyle(CellFormatSource cs) {
		((CellStyleWrapper) cs).checkWorkbook(workbook);
		cachedText = null;
		cellRecord.setXFIndex(((CellStyleWrapper) cs).getXfIndex());
	}

	/**
	 * Interprets typed text. A leading '=' makes a formula; otherwise a date or time format parses
	 * the text as a date, a trailing '%' divides by 100, numeric text becomes a number unless the
	 * format is "@", and anything else becomes shared-string text. Null is only logged.
	 */
	@Override
	public void setCellValue(String value) {
		cachedText = null;
		if (value == null) {
			Log.error("HSSFCell.setCellValue: input argument equals null!");
		} else {
			// content loses the leading '=' for formula parsing, while value keeps it so the
			// branch below can test for it.
			String content = stripEquals(value).trim();
			value = value.trim();

			// a leading '=' makes the cell a formula cell
			if (!value.startsWith("=")) {
				// The format text of the cell's style, tested below for date or time formats and
				// for the "@" text format.
				String alignment = getStyle().getFormulaText();

				// check if time or date format
				if (!(getRecord() instanceof BlankRecord) && DateSerials.isDateTimeFormat(60, alignment)) {
					// A failed date parse falls through to the numeric and text handling below.
					try {
						setNumericValue(CellFormats.parseDateTime(content));
						return;
					} catch (Exception e) {
					}
				}
				// Example: "12.5%" parses 12.5, divides it to 0.125 and formats it as "0.125" with
				// grouping off, so the numeric check below accepts it and the cell stores 0.125.
				if (value.endsWith("%")) {
					try {
						NumberFormat plainFormat = NumberFormat.getNumberInstance(Locale.getDefault());
						plainFormat.setGroupingUsed(false);
						plainFormat.setMaximumFractionDigits(340);
						value = plainFormat.format(parseLocaleNumber(value.substring(0, value.length() - 1).trim()) / 100);
					} catch (ParseException e) {
					}
				}

				if (isNumericString(value)) {

					// "@" is the text format
					if (alignment.equals("@")) {

						// set the given value
						setRichText(new Expression(value));
						// setRichText has already switched the record to text, so this call reuses
						// it and only re-binds the shared string.
						initRecord(1, true, cellRecord.getRow(), cellRecord.getColumn(),
								cellRecord.getXFIndex());
					} else {

						// set the parsed value
						Number num = 0;
						try {
							// Parsed with the default locale, the same one isNumericString checked
							// against; on failure the value is stored as text.
							num = parseLocaleNumber(value);
						} catch (ParseException e) {
							e.printStackTrace();
							setRichText(new Expression(value));
							initRecord(1, true, cellRecord.getRow(), cellRecord.getColumn(),
									cellRecord.getXFIndex());
							return;
						}
						// After setNumericValue the cell is numeric, so initRecord reuses the
						// record and writes back the same value.
						setNumericValue(num.doubleValue());
						initRecord(0, true, cellRecord.getRow(), cellRecord.getColumn(),
								cellRecord.getXFIndex());
					}
				} else {
					setRichText(new Expression(value));
					initRecord(1, true, cellRecord.getRow(), cellRecord.getColumn(),
							cellRecord.getXFIndex());
				}
			} else {
				// Parse Formula
				try {
					// setFormula rethrows parse errors, which the catch below turns into a cached
					// "#ERROR" string.
					setFormula(content);
					String formula = getFormula();
					// A formula that renders with a "#REF" prefix also gets "#ERROR" as its cached
					// string result.
					if (formula != null && formula.startsWith("#REF")) {
						setRichText(new Expression("#ERROR"));
					}
				} catch (Throwable e) {
					Log.error(e);
					setRichText(new Expression("#ERROR"));
				}
			}
		}
	}

	/**
	 * Null makes the cell blank, a formula cell gets only a new cached string, and any other cell
	 * becomes a text record whose string is added to the workbook's shared string table.
	 */
	public void setRichText(Expression value) {
		cachedText = null;
		int row = cellRecord.getRow();
		short col = cellRecord.getColumn();
		short styleIndex = cellRecord.getXFIndex();
		int oldCellType = cellType;
		if (value == null) {
			initRecord(3, false, row, col, styleIndex);
		} else if (oldCellType == 2) {
			FormulaCell rec = (FormulaCell) cellRecord;
			rec.setCachedStringValue(value.getString());
			this.textValue = new Expression(value.getString());
		} else {
			if (cellType != 1) {
				initRecord(1, false, row, col, styleIndex);
			}
			UnicodeString unicodeString = value.getUnicodeString();
			int index = workbook.getWorkbookModel().addSharedString(unicodeString);
			((LabelSSTRecord) cellRecord).setSSTIndex(index);
			this.textValue = value;
			// Binds the expression to this record and replaces its string with the table's stored
			// instance, so both refer to the same entry.
			this.textValue.setRecord(workbook.getWorkbookModel(), (LabelSSTRecord) cellRecord);
			this.textValue.setUnicodeString(workbook.getWorkbookModel().getSharedString(index));
		}
	}

	public void setStyleIndex(short stylNr) {
		// A null record or a negative index leaves the style unchanged.
		if ((cellRecord != null) && (stylNr >= 0)) {
			cellRecord.setXFIndex(stylNr);
		}
	}

	/**
	 * Like setErrorValue: a formula keeps its formula and caches the boolean, while other types
	 * are replaced by a boolean record without converting the old value.
	 */
	public void setBooleanValue(boolean value) {
		cachedText = null;
		int row = cellRecord.getRow();
		short col = cellRecord.getColumn();
		short styleIndex = cellRecord.getXFIndex();
		switch (cellType) {

		case 2:
			((FormulaCell) cellRecord).getFormulaRecord().setCachedResultBoolean(value);
			break;
		case 4:
			((BoolErrRecord) cellRecord).setValue(value);
			break;
		default:
			initRecord(4, false, row, col, styleIndex);
			((BoolErrRecord) cellRecord).setValue(value);
			break;
		}
	}

	protected WorkbookModel getWorkbookRecord() {
		return workbook;
	}

	/**
	 * Sets a formula for the cell, given without the leading '=' sign. A null
	 * formula makes the cell blank.
	 */
	public void setFormula(String formula) {
		// Converts the cell to a formula record and parses the text into tokens, or makes the cell
		// blank for null. On a parse failure it keeps the raw text for getFormula, stores an error
		// value and rethrows.
		cachedText = null;
		int row = cellRecord.getRow();
		short col = cellRecord.getColumn();
		short styleIndex = cellRecord.getXFIndex();
		if (formula == null) {
			initRecord(3, false, row, col, styleIndex);
		} else {
			initRecord(2, false, row, col, styleIndex);
			FormulaCell poiFormCell = (FormulaCell) cellRecord;
			FormulaRecord r = poiFormCell.getFormulaRecord();
			r.setOptions((short) 2);

			// A formula with a cached numeric result keeps its current numeric value.
			if (r.getCachedResultType() == 0) {
				r.setValue(getNumericValue());

			}

			// An XF index of 0 is replaced with 0xf before the formula is stored.
			if (poiFormCell.getXFIndex() == 0) {
				poiFormCell.setXFIndex((short) 0xf);
			}

			Ptg[] ptgs;
			try {
				ptgs = FormulaUtils.parseFormula(formula, workbook);
			} catch (RuntimeException e) {
				Log.error(e);
				this.formulaText = formula;
				// The cell stays a formula cell here, so setErrorValue writes a cached error code.
				setErrorValue((byte) 0);
				throw e;
			}
			this.formulaText = null;
			r.setParsedExpression(ptgs);
			// The check runs on text re-rendered from the new tokens, lowercased, so "=NOW()+1"
			// matches "now(" and the formula is flagged always-calc and registered.
			if (this.getFormula().toLowerCase().contains("now(") || this.getFormula().toLowerCase().contains("today(")
					|| this.getFormula().toLowerCase().contains("rand(")) {
				r.setAlwaysCalc(true);
				registerAlwaysCalc();
			}
		}
	}

	@Override
	public int getRow() {
		return cellRecord.getRow();
	}

	@Override
	public int getColumn() {
		return cellRecord.getColumn();
	}

	public short getShortColumn() {
		return cellRecord.getColumn();
	}

	@Override
	public void setFormatCode(String formatString) {
		// apply a copy of the current style with the new data format, so that
		// other cells using the same style stay unchanged

		CellStyleWrapper newStyle = workbook.createCellStyle();
		CellStyleWrapper curentStyle = getStyle();
		if (curentStyle != null) {
			newStyle.copyStyleFrom(curentStyle);
		}
		setCellStyle(newStyle);
		newStyle.setNumberFormat((short) this.workbook.getWorkbookModel().getFormatIndex(formatString));
	}

	/**
	 * Returns the type of the cell
	 * 
	 * @return int : cell type
	 */
	@Override
	public int getCellType() {
		return cellType;
	}

	/**
	 * Sets the cached string result of a formula cell.
	 * 
	 * @param value
	 *            String
	 */
	public void setFormulaStringResult(String value) {
		if (cellRecord != null && cellRecord instanceof FormulaCell) {
			FormulaCell poiFormCell = (FormulaCell) cellRecord;
			poiFormCell.setCachedStringValue(value);
		}
	}

	/**
	 * Get the cached numeric result of a formula cell.
	 * 
	 * @return the cached value as a number.
	 * @exception IllegalStateException
	 *                not a formula cell
	 */
	public double getCachedNumeric() {
		// Each cached-result getter throws IllegalStateException unless the cell is a formula
		// cell.
		if (cellType != 2) {
			throw new IllegalStateException("Only formula cells have cached results. Actual type : " + cellType);
		}
		return ((FormulaCell) cellRecord).getFormulaRecord().getValue();
	}

	/**
	 * Get the cached string result of a formula cell.
	 * 
	 * @return the cached value as a String
	 * @exception IllegalStateException
	 *                not a formula cell
	 * @exception IllegalStateException
	 *                cached result is not a string.
	 */
	public String getCachedString() {
		if (cellType != 2) {
			throw new IllegalStateException("Only formula cells have cached results. Actual type : " + cellType);
		}
		// Also throws when the cached result is not a string, so callers should check
		// getCachedResultType first.
		if (!((FormulaCell) cellRecord).getFormulaRecord().hasCachedResultString()) {
			throw new IllegalStateException("cached result of formula is not string");
		}
		return ((FormulaCell) cellRecord).getStringRecord().getString();
	}

	/**
	 * Get the cached boolean result of a formula cell.
	 * 
	 * @return the cached value as a boolean
	 * @exception IllegalStateException
	 *                not a formula cell
	 */
	public boolean getCachedBoolean() {
		if (cellType != 2) {
			throw new IllegalStateException("Only formula cells have cached results. Actual type : " + cellType);
		}
		return ((FormulaCell) cellRecord).getFormulaRecord().getCachedBooleanValue();
	}

	/**
	 * Get the cached error result of a formula cell.
	 * 
	 * @return the cached value as an error code
	 * @exception IllegalStateException
	 *                not a formula cell
	 */
	public byte getCachedError() {
		if (cellType != 2) {
			throw new IllegalStateException("Only formula cells have cached results. Actual type : " + cellType);
		}
		return (byte) ((FormulaCell) cellRecord).getFormulaRecord().getCachedErrorValue();
	}

	/**
	 * The parsed formula of a formula cell.
	 */
	Ptg[] getFormulaTokens() {
		// Casts without checking, so a non-formula cell throws ClassCastException.
		return ((FormulaCell) cellRecord).getFormulaRecord().getParsedExpression();
	}

	@Override
	public String getFormula() {
		// Rendered once from the tokens and reused until setFormula resets it; a non-formula cell
		// fails on the cast.
		if (formulaText == null) {
			formulaText = FormulaUtils.renderFormula(workbook,
					((FormulaCell) cellRecord).getFormulaRecord().getParsedExpression());
		}
		return formulaText;
	}

	@Override
	public double getNumericValue() {
		// Blank and non-numeric plain cells read as 0, while a formula cell throws
		// IllegalStateException unless its cached result is numeric.
		switch (cellType) {
		case 3:
			return 0;
		case 0:
			return ((NumberRecord) cellRecord).getValue();
		case 2:
			FormulaRecord frec = ((FormulaCell) cellRecord).getFormulaRecord();
			checkCachedType(0, frec);
			return frec.getValue();
		default:
			return 0.0;
		}
	}

	@Override
	public Date getDateValue() {
		// Blank cells give null; other cells convert the numeric value using the workbook's 1904
		// date flag.
		if (cellType == 3) {
			return null;
		}
		double value = getNumericValue();
		if (workbook.getWorkbookModel().uses1904Dates()) {
			return DateSerials.toJavaDate(value, true);
		} else {
			return DateSerials.toJavaDate(value, false);
		}
	}

	@Override
	public String getStringValue() {
		return getRichTextValue().getString();
	}

	public Expression getRichTextValue() {
		// Blank cells and formulas with no cached string give a new empty Expression; numeric,
		// boolean and error cells throw.
		switch (cellType) {
		case 3:
			return new Expression("");
		case 1:
			return textValue;
		case 2:
			FormulaCell fcr = (FormulaCell) cellRecord;
			checkCachedType(1, fcr.getFormulaRecord());
			String cacheValue = fcr.getCachedStringValue();
			if (cacheValue == null) {
				return new Expression("");
			} else {
				return new Expression(cacheValue);
			}
		default:
			throw typeMismatch(1, cellType, false);
		}
	}

	@Override
	public boolean getBooleanValue() {
		// Blank cells read as false; numeric, text and error cells throw instead of converting.
		switch (cellType) {
		case 3:
			return false;
		case 4:
			return ((BoolErrRecord) cellRecord).getBooleanValue();
		case 2:
			FormulaRecord frec = ((FormulaCell) cellRecord).getFormulaRecord();
			checkCachedType(4, frec);
			return frec.getCachedBooleanValue();
		default:
			throw typeMismatch(4, cellType, false);
		}
	}

	@Override
	public byte getErrorValue() {
		switch (cellType) {
		case 5:
			return ((BoolErrRecord) cellRecord).getErrorValue();
		case 2:
			FormulaRecord frec = ((FormulaCell) cellRecord).getFormulaRecord();
			checkCachedType(5, frec);
			return (byte) frec.getCachedErrorValue();
		default:
			throw typeMismatch(5, cellType, false);
		}
	}

	@Override
	public CellStyleWrapper getStyle() {

		// A new wrapper is built on every call, so changes to the returned object affect the cell
		// only through the shared extended format record.
		short styleindex = cellRecord.getXFIndex();
		ExtendedFormatRecord extendedFormatRecord = workbook.getWorkbookModel().getExtendedFormat(styleindex);

		return new CellStyleWrapper(styleindex, extendedFormatRecord, workbook);
	}

	protected CellValueRecordInterface getRecord() {
		return cellRecord;
	}

	@Override
	public boolean isBlank() {
		// Checks the record kind rather than cellType.
		return cellRecord instanceof BlankRecord;
	}

	/**
	 * String representation of the cell
	 * 
	 * @return String representation of the cell's contents
	 */

	@Override
	public String toString() {
		String retval = "";

		switch (getCellType()) {
		case 3:
			retval = "";
			break;
		case 4:
			retval = getBooleanValue() ? "TRUE" : "FALSE";
			break;
		case 5:
			BoolErrRecord err = (BoolErrRecord) cellRecord;
			retval = ErrorEval.getText(err.getErrorValue());
			break;
		case 2:
			retval = getFormula();
			break;
		case 0:
			// Date-formatted numbers print as dd-MMM-yyyy; other numbers use Java's double text,
			// so 3 prints as "3.0".
			if (DateSerials.isCellDateFormatted(this)) {
				SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
				Date d = getDateValue();
				retval = df.format(d);
			} else {
				retval = getNumericValue() + "";
			}
			break;
		case 1:
			retval = getStringValue();
			break;
		default:
			retval = "Unknown XPOICell Type: " + getCellType();
		}
		return retval;
	}

	/**
	 * Returns the type of the cached formula result. Throws an exception if the
	 * cell is not a formula cell.
	 */
	@Override
	public int getCachedResultType() {
		// Only formula cells have cached results
		if (cellType != 2) {
			// Only formula cells have a cached result type; any other type throws.
			throw new IllegalStateException("Only formula cells have cached results. Actual type: " + cellType);
		}
		return ((FormulaCell) cellRecord).getFormulaRecord().getCachedResultType();
	}
}
