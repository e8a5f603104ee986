/*
 * Holds one worksheet cell: its raw value text, type code, style index, and an optional formula,
 * inline string or shared string index. A cell is either created blank and attached to its row at
 * once, or parsed from XML; in that case init reads the attributes, settles the type and adds the
 * cell to its row unless its style is default. setCellValue chooses a type from the cell's format
 * and the text, then stores the value through setValueInternal. The typed getters derive their
 * results from cellType and cellValue. The workbook reference is static and shared by every cell,
 * and it must be set before shared strings, sheet references, column styles or new formulas are
 * used.
 */
package unnamed;

import com.qo.logger.Log;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;

/**
 * Represents a Cell in a Excel Worksheet.
 * <p/>
 * Cell types: 0 numeric, 1 string, 2 formula, 3 blank, 4 boolean, 5 error.
 */
public class SheetCell extends XmlElement implements Cell {

    /**
     * Attribute <b>s (Style Index)</b>. An index to the Cell Format's
     * styles.
     */
    private int styleIndex;
    /**
     * Raw value text. isBlank treats only null as blank. Numeric values are stored with their
     * decimal point normalized, and booleans as "true" or "false".
     */
    private String cellValue;

    /**
     * cm (Cell Metadata Index)
     * <p/>
     * The zero-based index of the cell metadata record associated with this
     * cell.
     */
    private int metadataIndex;

    /**
     * vm (Value Metadata Index)
     * <p/>
     * The zero-based index of the value metadata record associated with this
     * cell.
     */
    private int valueMetadata;

    /**
     * When this is non-null, init forces the formula type and getFormula and getStringValue return
     * the formula text instead of the value.
     */
    private CellFormula formula;

    private int cellType;

    /**
     * Cache filled by format(). It is reset by setCellValue and setErrorValue.
     */
    private String formattedValue;

    /**
     * xpoiStringItem of this cell
     */
    private RichSharedString xpoiStringItem;

    /**
     * Used only by getReference; getRow asks the parent row instead.
     */
    private int row;
    private int col;

    /**
     * Index into the shared string table; -1 means none. init sets it from the raw value for "s"
     * and "inlineStr" cells, and storing a plain string value resets it to -1.
     */
    private int sharedStringIndex;

    /**
     * error code of cells value from ErrorValues class
     */
    private int errorCode;

    /**
     * phonetic guide (furigana) status of this cell. Indicating whether this
     * cell's phonetic are visible.
     */
    private boolean showPhonetic;

    /**
     * inline string
     */
    private InlineString inlineRTS;

    /**
     * Reference to the document to get shared string items
     */
    private static transient SpreadsheetDocument workbook;

    /**
     * Creates a new blank cell in the given row.
     */
    public SheetCell(WorksheetRow parent, int row, int col) {
        // The parent must be set first, because attach casts it to a row and adds this cell to it
        // without the default style check that register makes.
        this.setParent(parent);
        cellType = 3;
        cellValue = "";
        styleIndex = parent.getStyleIndex();
        this.row = row;
        this.col = col;
        attach();
    }

    /**
     * The parsed fields stay at their defaults until init reads the element's attributes.
     */
    public SheetCell(XmlPullParser parser) {
        super(parser);
    }

    /**
     * Update the cellType based on cellValue's value
     */
    private void updateTypeFromValue() {
        // Inline string text takes precedence over cellValue, and a formula with no value counts
        // as numeric. For example, inline "3.5" gives 0, inline "" gives 3 and inline "abc" gives
        // 1.
        if (inlineRTS != null && inlineRTS.getText() != null) {
            final String inlineStringValue = inlineRTS.getText();
            if (PoiCell.isNumeric(inlineStringValue, Locale.ENGLISH)) {
                setType(0);
            } else if ("".equals(inlineStringValue)) {
                setType(3);
            } else {
                setType(1);
            }
        } else if (cellValue != null) {
            if (PoiCell.isNumeric(cellValue, Locale.ENGLISH)) {
                setType(0);
            } else if ("".equals(cellValue)) {
                setType(3);
            } else {
                setType(1);
            }
        } else if (formula != null) {
            setType(0);
        } else {
            setType(3);
        }
    }

    /**
     * Parsing uses the English locale, so '.' is the decimal point and ',' groups digits. A
     * lower-case 'e' is upper-cased for the exponent symbol, and NumberFormat.parse ignores any
     * text after the number it reads. A parse failure is rethrown as NumberFormatException.
     */
    private double parseNumber(String text) {
        try {
            return DecimalFormat.getNumberInstance(Locale.ENGLISH).parse(text.replace('e', 'E')).doubleValue();
        } catch (ParseException e) {
            throw new NumberFormatException("For input string: " + text);
        }
    }

    /**
     * Replaces bracketed sheet indexes in the formula with the document path
     * and the sheet name.
     */
    private String resolveSheetReferences(String formula) {
        // The pattern also matches empty brackets "[]"; parseInt then throws, and that match is
        // skipped. For each index, replaceAll rewrites every bracketed occurrence of it. For
        // example, with sheet 2 named Data, "[2]" becomes the document path followed by "[Data]".
        Pattern p = Pattern.compile("\\[" + "[0-9]*" + "\\]");
        Matcher m = p.matcher(formula);
        String replacedFormula = formula;
        while (m.find()) {
            String sheetIndex = formula.substring(m.start() + 1, m.end() - 1);
            try {
                Integer index = Integer.parseInt(sheetIndex);
                String sheetName = workbook.lookupSheetName(index);
                /* Here formula is path. So, we are replacing index with sheet name */
                String path = workbook.getDocumentPath() + "[" + sheetName + "]";
                String keyString = "\\[" + index + "\\]";
                replacedFormula = replacedFormula.replaceAll(keyString, path);
            } catch (NumberFormatException ne) {
                // dont do anything.
            }
        }
        return replacedFormula;
    }

    /**
     * checking whether cell style is default one.
     *
     * @return true if this cell's style is default, false otherwise.
     */
    private boolean isDefaultStyle() {
        // A missing format counts as default. Otherwise the style is default only when border,
        // fill and font ids are all 0 and the text is empty; a cell with a formula is kept.
        CellXf cellFormat1 = ItemRegistry.getItem(styleIndex);

        return formula == null && (cellFormat1 == null
                || (cellFormat1.getBorderId() == 0 && cellFormat1.getFillId() == 0
                && cellFormat1.getFontId() == 0 && getStringCellValue().equals("")));
    }

    /**
     * Looks at the active sheet, not necessarily this cell's own sheet, and passes col - 1.
     * Without a workbook or sheet it falls back to 15.
     */
    private int getColumnStyleIndex() {
        TableData sheet = null;
        if (workbook != null) {
            sheet = workbook.getSheet(workbook.getActiveSheetIndex());
        }
        return (sheet != null ? sheet.getColumnStyleIndex(col - 1) : 15);
    }

    /**
     * Relies on the static workbook. An unknown index or a missing workbook makes this throw, and
     * getSharedStringItem turns that into null.
     */
    public RichSharedString getSharedString(Integer index) {
        return (RichSharedString) workbook.getSharedStringTable().getObjectById(index);
    }

    @Override
    public String format(CellFormatter formatter) {
        // The first result is kept: later calls ignore their formatter until setCellValue or
        // setErrorValue clears the cache.
        if (formattedValue == null) {
            formattedValue = formatter.format(this);
        }
        return formattedValue;
    }

    public void register() {
        // Cells whose style counts as default are not added to the row at all.
        if (isDefaultStyle()) {
            return;
        }
        ((WorksheetRow) parent).addCell(this);
    }

    @Override
    public void setErrorValue(byte errorCode) {
        this.formattedValue = null;
        cellType = 5;
        this.errorCode = errorCode;
        // The error's display string becomes the raw value, so getStringCellValue and
        // getCachedResultType report the error.
        cellValue = ErrorValues.errorStringOf(errorCode);
    }

    @Override
    public void setNumericValue(double d) {
        // The double is turned into text and classified again by setCellValue, so the date,
        // percent and '@' rules apply to it too.
        this.setCellValue(NumberFormatUtils.toLocaleDecimal(Double.toString(d)));
    }

    public void setMetadataIndex(int metadataIndex) {
        this.metadataIndex = metadataIndex;
    }

    @Override
    public void setCellStyle(CellFormatSource cellFormat1) {
        // The new index is the registry size read before the add, so it points at the entry
        // appended next. Every call adds an entry, even if an equal one already exists.
        this.styleIndex = ItemRegistry.getInstance().size();

        ItemRegistry.getInstance().addItem((CellXf) cellFormat1);
    }

    public void setInlineString(InlineString string) {
        inlineRTS = string;
    }

    public void setFormula(CellFormula formula1) {
        this.formula = formula1;
    }

    @Override
    public void setCellValue(String param) {
        formattedValue = null;

        // For null input the value is left unchanged, but the formatted cache has already been
        // cleared.
        if (param == null) {
            Log.error("HSSFCell.setCellValue: input argument equals null!");
        } else {

            String originalNumericString = PoiCell.stripEquals(param).trim();
            String cellValue = param.trim();

            // A null raw value becomes empty first, so a cell that isBlank reported as blank is no
            // longer blank after any non-null call.
            if (this.cellValue == null) {
                this.cellValue = "";
            }

            // getStyle() may rewrite a zero style index as a side effect.
            final String formatText = getStyle().getFormulaText();
            // On a date match the parsed serial number is stored as a numeric value, and the
            // return skips the remaining checks. Text that does not parse falls through to the
            // ordinary checks.
            if ((!originalNumericString.equals(""))
                    && (DateSerials.matchesFormat(60, formatText))) {
                try {
                    double dValue = CellFormats.parseDateTime(originalNumericString);
                    cellType = 0;
                    setValueInternal(String.valueOf(dValue));
                    return;
                } catch (Exception e) {
                    // not date, so continue
                }
            }
            // Percent parsing uses the default locale, unlike the English parsing elsewhere; "50%"
            // becomes "0.5", written with the locale's decimal separator. If parsing fails, the
            // text keeps its '%' sign.
            if (originalNumericString.endsWith("%")) {
                try {
                    originalNumericString = ((DecimalFormat.getNumberInstance(Locale.getDefault())
                            .parse(originalNumericString.substring(0,
                                    originalNumericString.length() - 1))).doubleValue()
                            / 100
                            + "").replace('.', new DecimalFormatSymbols(Locale.getDefault()).getDecimalSeparator());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // The order matters. A "@" format forces a string even for digits. The numeric test
            // runs on the stripped, percent-converted text, while formula detection uses the
            // trimmed input, so text that began with "=" but whose stripped form is numeric is
            // stored as a number.
            if (formatText.equals("@")) {
                cellType = 1;
            } else if (PoiCell.isNumericString(originalNumericString)) {
                cellType = 0;
            } else if ((cellValue != null) && (cellValue.startsWith("="))) {
                cellType = 2;
            } else if (cellValue.equals("#ERROR")) {
                cellType = 5;
            } else {
                cellType = 1;
            }

            // The stripped text, converted when it was a percentage, is what gets stored, not the
            // original input.
            setValueInternal(originalNumericString);
        }
    }

    /**
     * Setting workbook object into the cell.
     */
    public void setWorkbook(SpreadsheetDocument workbook) {
        // Although this is an instance method, it replaces the static workbook shared by every
        // SheetCell.
        SheetCell.workbook = workbook;
    }

    /**
     * @param showPhonetic the showPhonetic to set
     */
    public void setShowPhonetic(boolean showPhonetic) {
        this.showPhonetic = showPhonetic;
    }

    protected void attach() {
        ((WorksheetRow) parent).addCell(this);
    }

    public void setStyleIndex(int styleIndex) {
        this.styleIndex = styleIndex;
    }

    /**
     * Maps the XML "t" attribute to a type code. Shared ("s") and inline strings are both strings,
     * and "str" is a formula. A missing attribute infers the type from the value, and an unknown
     * code throws, which makes init fail.
     */
    public void setCellType(String type) {

        if (type == null) {
            updateTypeFromValue();
        } else if (type.equals("b")) {
            setType(4);
        } else if (type.equals("e")) {
            setType(5);
        } else if (type.equals("inlineStr")) {
            setType(1);
        } else if (type.equals("n")) {
            setType(0);
        } else if (type.equals("s")) {
            setType(1);
        } else if (type.equals("str")) {
            setType(2);
        } else {
            Log.error("XPOICell.setCellType() = I have no idea what type that is!");
            throw new RuntimeException("I have no idea what type that is!");
        }
    }

    @Override
    public int getRow() {
        // Without a parent row this returns 1; the row field is not consulted.
        WorksheetRow parent = (WorksheetRow) getParent();
        return (parent != null ? parent.getRowIndex() : 1);
    }

    /**
     * @param valueMetadata the valueMetadata to set
     */
    public void setValueMetadata(int valueMetadata) {
        this.valueMetadata = valueMetadata;
    }

    public void setValueInternal(String param) {
        // Stores the value according to the current cellType, so callers set the type first.
        switch (cellType) {
            case 0: // numeric
                cellValue = NumberFormatUtils.normalizeDecimalPoint(param);
                break;

            case 1: // string
                // A string goes into the inline string when there is one. Otherwise it becomes the
                // raw value and the shared string link is dropped, so getStringCellValue returns
                // this text.
                if (inlineRTS != null) {
                    inlineRTS.setText(param);
                } else {
                    cellValue = param;

                    xpoiStringItem = null;
                    sharedStringIndex = -1;
                }
                break;

            case 2: // formula
                // The formula is created once, with the static workbook. Only at creation is text
                // containing now(, today( or rand(, in any case, flagged with
                // setCalculateCell(true).
                if (formula == null) {
                    formula = new CellFormula(workbook);
                    if (param != null
                            && ((param.toLowerCase().contains("now(")
                            || param.toLowerCase().contains("today(") || param
                            .toLowerCase().contains("rand(")))) {
                        formula.setCalculateCell(true);
                    }
                }
                formula.setStringFormula(param);
                break;

            case 3: // blank
                if (cellValue != null) {
                    cellValue = param;
                } else {
                    cellValue = "";
                }
                break;

            case 4: // boolean
                if (param != null) {
                    // Only "1" or "true" store "true". Any other non-null text, such as "0",
                    // stores "false".
                    if (param.equals("1") || param.equals("true")) {
                        cellValue = "true";
                    } else {
                        cellValue = "false";
                    }
                } else {
                    cellValue = "";
                }
                break;

            case 5: // error
                if (param != null) {
                    cellValue = param;
                } else {
                    cellValue = "";
                }
                break;

            default:
                cellValue = "";
        }
    }

    @Override
    public int getColumn() {
        return col;
    }

    public void setType(int cellType) {
        this.cellType = cellType;
    }

    public int getStyleIndex() {
        return styleIndex;
    }

    public void setRowIndex(int row) {
        this.row = row;
    }

    @Override
    public void setFormatCode(String formatName) {
        Map<Integer, String> formats = NumberFormats.copyAdded();
        int id = NumberFormats.nextCustomIdValue();
        // Reuses the id of the first added format whose code equals formatName, and otherwise
        // takes the next custom id. The id is registered either way. The current style is then
        // copied, given the id and appended through setCellStyle.
        for (Iterator i = formats.entrySet().iterator(); i.hasNext(); ) {
            Map.Entry<Integer, String> map = (Map.Entry) i.next();
            String format = map.getValue();
            if (format.equals(formatName)) {
                id = map.getKey();
                break;
            }
        }
        CellXf cellXf = new CellXf(ItemRegistry.getItem(styleIndex));
        NumberFormats.register(id, formatName);
        cellXf.setNumberFormatId(id);
        setCellStyle(cellXf);
    }

    @Override
    public int getCellType() {
        return cellType;
    }

    public void setColumnIndex(int column) {
        this.col = column;
    }

    public String getFormula() {
        // The formula is asked for its text at this cell's row and column.
        return formula != null ? formula.getFormula(getRow(), getColumn()) : cellValue;
    }

    public CellFormula getCellFormula() {
        return formula;
    }

    public RichSharedString getSharedStringItem() {
        RichSharedString item;
        // The lookup result is cached. A failed lookup returns null without caching, so it is
        // tried again on the next call.
        if (xpoiStringItem == null && sharedStringIndex != -1) {
            try {
                item = getSharedString(sharedStringIndex);
                this.xpoiStringItem = item;
            } catch (Exception e) {
                item = null;
            }
        } else {
            item = this.xpoiStringItem;
        }
        return item;

    }

    @Override
    public void init() {
        super.init();
        // Attributes are read in order: text, reference, optional cm, ph, s and vm, then t. Any
        // non-integer cm, s or vm value throws NumberFormatException.
        String text = getAttribute("text");
        if (text != null) {
            this.cellValue = XmlStringUtils.cleanXmlString(text);
        }
        String refAttribute = getAttribute("r");

        this.setRowIndex(CellRefUtils.rowLabelToIndex(refAttribute));
        this.setColumnIndex(CellRefUtils.columnLabelToIndex(refAttribute));

        String cellMetaDataIndex = getAttribute("cm");
        if (cellMetaDataIndex != null) {
            this.setMetadataIndex(Integer.parseInt(cellMetaDataIndex));
        }

        String showPhoneticGuide = getAttribute("ph");
        // Only the exact text "true" turns the phonetic guide on.
        if (showPhoneticGuide != null && showPhoneticGuide.equals("true")) {
            this.setShowPhonetic(true);
        }

        String indexAttribute = getAttribute("s");
        if (indexAttribute != null) {
            this.setStyleIndex(Integer.parseInt(indexAttribute));
        }

        String valueMetadataIndex = getAttribute("vm");
        if (valueMetadataIndex != null) {
            this.setValueMetadata(Integer.parseInt(valueMetadataIndex));
        }

        String cellTypeIndex = getAttribute("t");
        this.setCellType(cellTypeIndex);

        // A cell with a formula is a formula cell whatever its "t" says; "t" types the cached result,
        // a boolean's "1" or "0" becoming "true" or "false".
        if (formula != null) {
            if (cellType == 4) {
                setValueInternal(cellValue);
            }
            setType(2);
        }

        ArrayList<String> errors = ErrorValues.getErrorStrings();
        if (cellValue != null) {
            // errorCode is set only when the raw value equals one of the known error strings.
            for (String eStr : errors) {
                if (cellValue.equals(eStr)) {
                    errorCode = ErrorValues.errorCodeOf(cellValue);
                }
            }
        }

        if ("inlineStr".equals(cellTypeIndex) || "s".equals(cellTypeIndex)) {
            String vl = getRawValue();
            if (vl != null) {
                // The index into the shared string table; a non-integer value throws
                // NumberFormatException.
                sharedStringIndex = Integer.parseInt(vl);
            }
        }

        /*
         * clean up if there is any other thing comes
         */
        clear();
        // Formulas flagged by setCalculateCell are recorded in the tracker.
        if (formula != null && formula.isCalculateCell()) {
            CellReferenceTracker.getInstance().addRecord(this);
        }
        // Registration comes last, so the default style check sees the final style, formula and
        // value.
        register();
    }

    /**
     * @return the inlineRTS
     */
    public InlineString getInlineString() {
        return inlineRTS;
    }

    /**
     * Returns the formula text if the cell has a formula, otherwise the raw
     * value.
     */
    @Override
    public String getStringValue() {
        final String cellValue;
        if (formula != null) {
            cellValue = formula.getFormula(getRow(), getColumn());
            // Only formulas containing a table reference have their bracketed sheet indexes
            // rewritten. Other formulas are returned unchanged.
            if (CellFormula.containsTableReference(cellValue))
                return resolveSheetReferences(cellValue);
        } else {
            // A string cell's value may be an index into the shared strings: give the text.
            cellValue = cellType == 1 ? getStringCellValue() : this.cellValue;
        }
        return cellValue;
    }

    @Override
    public double getNumericValue() {
        // Numeric text is parsed, so "1,234.5" gives 1234.5, and an empty numeric value gives 0.0.
        // A formula without a cached value falls through to the exception, as do the string,
        // boolean and error types.
        switch (cellType) {
            case 0: // numeric
                return cellValue != null && !cellValue.equals("") ? parseNumber(cellValue) : 0.0;
            case 3: // blank
                return 0.0;
            case 2: // formula
                if (cellValue != null && !cellValue.equals("")) {
                    return parseNumber(cellValue);
                }
                // fall-through
            default:
                throw new IllegalStateException("Cannot get a NumericCellValue");
        }
    }

    @Override
    public Date getDateValue() {
        // Blank cells give null. The other types go through getNumericValue and so throw when they
        // have no number.
        return cellType == 3 ? null : DateSerials.toDate(getNumericValue(), false);
    }

    /**
     * Get the value of the cell as a string -- not trimmed for whitespace
     * etc.
     * <p/>
     * For booleans, 'true' or 'false' is returned. For Numeric, the stored
     * value is returned.
     */
    public String getStringCellValue() {
        String result;
        switch (cellType) {
            case 4: // boolean
                if (this.cellValue != null) {
                    if (this.cellValue.equals("1") || this.cellValue.equals("true")) {
                        result = "true";
                    } else {
                        result = "false";
                    }
                } else {
                    result = "";
                }
                break;

            case 5: // error
                if (this.cellValue != null) {
                    result = this.cellValue;
                } else {
                    result = "";
                }
                break;

            case 0: // numeric
                result = this.cellValue;
                break;

            case 1: { // string
                // An inline string wins over a shared string item, and the raw value is used only
                // when neither exists.
                if (inlineRTS != null) {
                    result = inlineRTS.getText();
                } else if (getSharedStringItem() != null) {
                    RichSharedString s = getSharedStringItem();
                    result = s != null ? s.getPlainText() : "";
                } else {
                    result = this.cellValue;
                }
                break;
            }

            case 2: // formula
                // For a formula this returns the cleaned cached result, not the formula text.
                if (this.cellValue != null) {
                    result = XmlStringUtils.cleanXmlString(this.cellValue);
                } else {
                    result = "";
                }
                break;

            case 3: // blank
                if (this.cellValue != null) {
                    result = this.cellValue;
                } else {
                    result = "";
                }
                break;
            default:
                result = "";
        }
        return result;
    }

    public String getRawValue() {
        return cellValue;
    }

    @Override
    public boolean getBooleanValue() {
        boolean value;

        switch (cellType) {
            case 2: // formula
                // A formula's cached "1" or "true" (any case) gives true, and "0" or "false" gives
                // false. Anything else throws.
                if (cellValue != null
                        && (cellValue.equals("1") || cellValue.equalsIgnoreCase("true"))) {
                    value = true;
                } else if (cellValue != null
                        && !(!cellValue.equals("0") && !cellValue.equalsIgnoreCase("false"))) {
                    value = false;
                } else {
                    throw new IllegalStateException("Cannot get a BooleanCellValue");
                }
                break;
            case 4: // boolean
                value = cellValue != null
                        && (cellValue.equals("1") || cellValue.equalsIgnoreCase("true"));
                break;
            case 3: // blank
                value = false;
                break;
            default:
                throw new IllegalStateException("Cannot get a BooleanCellValue");
        }
        return value;
    }

    @Override
    public byte getErrorValue() {
        return (byte) errorCode;
    }

    public String getReference() {
        // Built from the row field set by init or the constructor, not from getRow.
        return CellRefUtils.toCellReference(row, col);
    }

    public ElementContainer getRichText() {
        return inlineRTS != null ? inlineRTS : getSharedStringItem();
    }

    @Override
    public boolean isBlank() {
        // A new blank cell holds "" rather than null, so it is not blank by this test.
        return cellValue == null;
    }

    @Override
    public int getCachedResultType() {
        int result;
        // The checks run in order: numeric, error, boolean, string. So "1" is reported as numeric,
        // never as boolean.
        if (cellValue == null) {
            result = 3;
        } else if (PoiCell.isNumeric(cellValue, Locale.ENGLISH)) {
            result = 0;
        } else if (ErrorValues.errorCodeOf(cellValue) != -1) {
            result = 5;
        } else if (cellValue.equalsIgnoreCase("TRUE") || cellValue.equalsIgnoreCase("FALSE")) {
            result = 4;
        } else {
            result = 1;
        }
        return result;
    }

    @Override
    public CellFormatSource getStyle() {
        if (styleIndex == 0) {
            // A zero index is overwritten with getColumnStyleIndex()'s result and kept, so this
            // getter changes the cell.
            styleIndex = getColumnStyleIndex();
        }
        return ItemRegistry.getItem(styleIndex);
    }

    @Override
    public TableData getSheet() {
        // Assumes the row's parent is a WorksheetModel; any other parent makes the cast throw.
        return (WorksheetModel) ((WorksheetRow) getParent()).getParent();
    }

    public int getParentIndex() {
        // Returns the parent row's style index, or 0 when the parent is not a row.
        return (parent != null && parent instanceof WorksheetRow) ? ((WorksheetRow) parent)
                .getStyleIndex() : 0;
    }
}
