/*
 * Holds one cell formula element. init copies its attributes into fields, records which boolean
 * attributes were present, and registers a shared formula's master by document, sheet index and
 * group index. A cell with no 'text' gets its formula lazily from getFormula. That method finds
 * the group's master, shifts every cell reference in the master's formula by the row and column
 * offset, caches the result and converts separators for the locale. So init must run on the master
 * before any other cell of its group asks for its formula, and both need a SheetCell parent to
 * resolve the sheet.
 */
package unnamed;

import java.util.HashMap;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;

public class CellFormula extends XmlNode {

    private SpreadsheetDocument document;

    /**
     * Matches one cell reference: an optional sheet prefix ending in '!', an optional '$', column
     * letters, an optional '$' and row digits. Group 3 holds the letters and group 4 the digits;
     * here it is only used to split formulas around their references.
     */
    public static final Pattern CELL_REF_PATTERN = Pattern.compile("((\\'?[A-Za-z0-9 -!~!@#$%^&*,]*\\'?\\!{1}){1})?\\$?([A-Za-z]+)\\$?([0-9]+)");

    /**
     * Attribute 'aca'.
     */
    private boolean alwaysCalculateArray;
    /**
     * Each ...AttrFound flag is set only when init met the attribute, so a caller can tell an
     * absent attribute from one given as false; setCalculateCell also sets its flag.
     */
    private boolean alwaysCalculateArrayAttrFound = false;

    /**
     * Attribute 'bx'.
     */
    private boolean bx;
    private boolean bxAttrFound = false;


    /**
     * Attribute 'ca'.
     */
    private boolean calculateCell;
    private boolean calculateCellAttrFound = false;

    /**
     * Attribute 'del1'.
     */
    private boolean del1;
    private boolean del1AttrFound = false;

    /**
     * Attribute 'del2'.
     */
    private boolean del2;
    private boolean del2AttrFound = false;

    /**
     * Attribute 'dt2D'.
     */
    private boolean dt2D;
    private boolean dt2DAttrFound = false;

    /**
     * Attribute 'dtr'.
     */
    private boolean dataTableRow;
    private boolean dataTableRowAttrFound = false;

    /**
     * Attribute 'r1'.
     */
    private String r1;

    /**
     * Attribute 'r2'.
     */
    private String r2;

    /**
     * Attribute 'ref': the range of cells to which a shared formula extends.
     */
    private String rangeOfCells;

    /**
     * Attribute 'si': the index of the shared formula group.
     */
    private String sharedGroupIndexString;

    /**
     * Attribute 't': the type of formula, e.g. "shared".
     */
    private String type;

    /**
     * Attribute 'text': the formula.
     */
    private String stringFormula;

    /**
     * True for a shared formula that has both 'ref' and 'si' attributes.
     */
    private boolean isShared = false;

    /**
     * Resolved in init only for a shared formula master; other nodes leave it at 0.
     */
    private int sheetIndex;

     public CellFormula(XmlPullParser parser, SpreadsheetDocument document) {
        super(parser);
        this.document = document;

    }

    public CellFormula(SpreadsheetDocument context) {
        this.document = context;
    }

    /**
     * Static and keyed by document, so each document's masters are shared by its instances only.
     * Nothing in this class removes entries.
     */
    private static HashMap SHARED_FORMULAS = new HashMap();

    /**
     * Returns this document's map of masters, creating and storing an empty one the first time the
     * document is seen.
     */
    private HashMap sharedFormulas() {
        HashMap map = (HashMap) SHARED_FORMULAS.get(document);
        if (map == null) {
            map = new HashMap();
            SHARED_FORMULAS.put(document, map);
        }
        return map;
    }

    /**
     * Returns the stored text when there is one. Otherwise it needs a SheetCell parent, because
     * resolveSheetIndex throws IllegalArgumentException without one. It also needs a numeric 'si',
     * because Integer.parseInt throws NumberFormatException on null or non-digits. The shifted
     * result is stored in stringFormula, so later calls return it whatever indices they pass. With
     * no registered master the text stays null and null is returned.
     */
    public String getFormula(int rowIndex, int cellIndex) {
        if (stringFormula == null) {
            int curSheetIndex = resolveSheetIndex();
            ObjectPair key = new ObjectPair(this, curSheetIndex, Integer.parseInt(sharedGroupIndexString));
            CellFormula master = (CellFormula) sharedFormulas().get(key);

            // Shift the master formula by the distance between this cell and the master's range.
            if (master != null) {
                // The reference row and column come from the master's range through CellRefUtils.
                // With a master at row 2, column 1 and this cell at row 5, column 1, diffInRows is
                // 3 and diffInCols is 0.
                String curSheetName = CellRefUtils.getSheetName(master.getRangeOfCells());
                int refColIndex = CellRefUtils.columnLabelToIndex(curSheetName);
                int refRowIndex = CellRefUtils.rowLabelToIndex(curSheetName);
                int diffInRows = rowIndex - refRowIndex;
                int diffInCols = cellIndex - refColIndex;
                // Master text that came from 'text' was already converted to locale separators in
                // init.
                String refCellFormula = master.getFormula(refRowIndex, refColIndex);
                stringFormula = shiftFormulaReferences(refCellFormula, diffInRows, diffInCols);
            }
            normalizeFormula();
        }
        return stringFormula;
    }

    /**
     * Rebuilds the formula piece by piece. split yields the text between references, and each
     * reference is the substring from the end of one piece to the start of the next, or to the end
     * of the formula. For "A1+B2" the pieces are "" and "+", giving "A1" at 0 to 2 and "B2" at 3
     * to 5. Each reference keeps its sheet prefix, and its column moves by diffInCols and its row
     * by diffInRows unless that part is marked with '$'.
     */
    private String shiftFormulaReferences(String refCellFormula, int diffInRows, int diffInCols) {
        String[] split = CELL_REF_PATTERN.split(refCellFormula);
        StringBuilder sb = new StringBuilder();
        if (split.length > 0) {
            int tmpDiffInCols = 0, diffInRows1 = 0;
            String alpha = "";
            int startIndex = 0;
            int endIndex = 0;
            for (int i = 0; i < split.length; i++) {
                startIndex = endIndex;
                    // Searching from the previous end keeps a piece that also occurs earlier in
                    // the formula from being found at the wrong place.
                    startIndex = refCellFormula.indexOf(split[i], startIndex);
                startIndex = startIndex + split[i].length();
                if (i != split.length - 1) {
                    endIndex = refCellFormula.indexOf(split[i + 1], startIndex);
                }
                else {
                    endIndex = refCellFormula.length();
                }

                // Empty when no reference follows this piece; then only the piece and an empty
                // prefix are appended.
                alpha = refCellFormula.substring(startIndex, endIndex);
                // Everything up to the last '!' is the sheet prefix and is copied unchanged; only
                // the label after it is shifted.
                int delimIndex = alpha.lastIndexOf("!");
                String sheetPrefix = ((delimIndex != -1) ? alpha.substring(0, delimIndex + 1) : "");
                alpha = ((delimIndex != -1) ? alpha.substring(delimIndex + 1, alpha.length()) : alpha);
                int labelStart = startIndex + sheetPrefix.length();
                if (!alpha.equals("")) {
                    tmpDiffInCols = CellRefUtils.columnLabelToIndex(alpha);
                    boolean colIsAbs = false;
                    // A '$' before the column letters, as in "$A1", keeps the column fixed.
                    if (refCellFormula.charAt(labelStart) != '$') tmpDiffInCols += diffInCols;
                    else colIsAbs = true;

                    // digitIx stops at the label's first digit; a '$' just before it, as in "A$1",
                    // keeps the row fixed.
                    int digitIx = 0;
                    while (!Character.isDigit(alpha.charAt(digitIx))) digitIx++;
                    diffInRows1 = CellRefUtils.rowLabelToIndex(alpha);
                    boolean rowIsAbs = false;
                    if ((labelStart + digitIx - 1 >= 0) && (labelStart + digitIx - 1 < refCellFormula.length()) && (refCellFormula.charAt(labelStart + digitIx - 1) == '$')) rowIsAbs = true;
                    else diffInRows1 += diffInRows;

                    alpha = CellRefUtils.toAbsoluteReference(diffInRows1, tmpDiffInCols, rowIsAbs, colIsAbs);
                }
                sb.append(split[i]);
                sb.append(sheetPrefix);
                sb.append(alpha);
            }
        } else { // the formula is a single cell reference
            // Reached when split returns nothing. A formula that is one whole reference, such as
            // "$B3", leaves only empty strings, and split drops trailing empty strings, giving a
            // zero-length array.
            int digitIx1 = 0;
            int tmpDiffInCols = 0, tmpDiffInRows = 0;
            String ret;
            if (!refCellFormula.equals("")) {
                tmpDiffInCols = CellRefUtils.columnLabelToIndex(refCellFormula);
                boolean colIsAbs = false;
                // Same '$' rules as above, but the reference starts at index 0, so "$B$3" keeps
                // both column and row.
                if (refCellFormula.charAt(0) != '$') tmpDiffInCols += diffInCols;
                else colIsAbs = true;

                while (!Character.isDigit(refCellFormula.charAt(digitIx1))) digitIx1++;
                tmpDiffInRows = CellRefUtils.rowLabelToIndex(refCellFormula);
                boolean rowIsAbsolute = false;
                if (((digitIx1 - 1) >= 0) && (digitIx1 < refCellFormula.length()) && (refCellFormula.charAt(digitIx1 - 1) == '$'))
                    rowIsAbsolute = true;
                else tmpDiffInRows += diffInRows;

                ret = CellRefUtils.toAbsoluteReference(tmpDiffInRows, tmpDiffInCols, rowIsAbsolute, colIsAbs);

            }
            else {
                ret = refCellFormula;
            }
            sb.append(ret);
        }
        return sb.toString();
    }

    /**
     * True when '[' and ']' both occur anywhere in f, in either order; a null f throws
     * NullPointerException.
     */
    public static boolean containsTableReference(String f) {
        return f.indexOf("[") != -1 && f.indexOf("]") != -1;
    }

    /**
     * Only "true" and "1" count as true; the comparison is case-sensitive, so "TRUE" gives false.
     */
    private boolean parseBooleanAttr(String attrVal) {
        return attrVal.equals("true") || attrVal.equals("1");
    }

    /**
     * A missing parent, a parent that is not a SheetCell, or a sheet the document returns -1 for
     * all throw IllegalArgumentException.
     */
    private int resolveSheetIndex() {
        XmlNode node = getParent();
        int sheetIndex = -1;
        if (node != null && (node instanceof SheetCell)) {
            SheetCell cell = (SheetCell) node;
            sheetIndex = document.getSheetIndex((WorksheetModel) cell.getSheet());
        }

        if (sheetIndex == -1) {
            throw new IllegalArgumentException("QS: XPOICellFormula.getStringFormula:  curSheetIndex == -1");
        }
        return sheetIndex;
    }

    // Converts the separators to the locale's when its decimal separator is not '.'.
    private void normalizeFormula() {
        if (stringFormula != null && FormulaUtil.getDecimalSeparator() != '.') {
            stringFormula = NumberFormatUtils.toLocaleListSeparator(stringFormula);
            stringFormula = NumberFormatUtils.toLocaleDecimal(stringFormula);
        }
    }


    public void setR1(String r1) {
        this.r1 = r1;
    }

    public void setAlwaysCalculateArray(boolean alwaysCalculateArray) {
        this.alwaysCalculateArray = alwaysCalculateArray;
    }

    public boolean isAlwaysCalculateArray() {
        return alwaysCalculateArray;
    }

    public void setR2(String r2) {
        this.r2 = r2;
    }

    public void setBx(boolean bx) {
        this.bx = bx;
    }

    public boolean isBx() {
        return bx;
    }

    public void setRangeOfCells(String rangeOfCells) {
        this.rangeOfCells = rangeOfCells;
    }

    public void setCalculateCell(boolean calculateCell) {
        this.calculateCell = calculateCell;
        // Unlike the other boolean setters, this one also marks its attribute as found.
        this.calculateCellAttrFound = true;
    }

    public boolean isCalculateCell() {
        return calculateCell;
    }

    public void setSharedGroupIndexString(String sharedGroupIndexString) {
        this.sharedGroupIndexString = sharedGroupIndexString;
    }

    public void setDataTableRow(boolean dataTableRow) {
        this.dataTableRow = dataTableRow;
    }

    public boolean isDataTableRow() {
        return dataTableRow;
    }

    public void setStringFormula(String stringFormula) {
        this.stringFormula = stringFormula;
    }

    public void setDel1(boolean del1) {
        this.del1 = del1;
    }

    public boolean isDel1() {
        return del1;
    }

    public void setDel2(boolean del2) {
        this.del2 = del2;
    }

    public boolean isDel2() {
        return del2;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDt2D(boolean dt2D) {
        this.dt2D = dt2D;
    }

    public boolean isDt2D() {
        return dt2D;
    }

    public String getRangeOfCells() {
        return rangeOfCells;
    }

    /**
     * Gives -1 when 'si' is absent or not an integer, e.g. "abc".
     */
    public int getSharedGroupIndex() {
        int shIx = -1;
        if (sharedGroupIndexString != null) {
            try {
                shIx = Integer.parseInt(sharedGroupIndexString);
            } catch (NumberFormatException nfe) {
                //do nothing
            }
        }
        return shIx;

    }

    /**
     * Copies each present attribute into its field; missing ones leave the field untouched. A node
     * with 'ref', 'si' and type "shared" is registered as its group's master, which getFormula in
     * the group's other cells depends on.
     */
    @Override
    public void init() {
        String t = getAttribute("text");
        if (t != null) {
            // 'text' is converted at once, so the stored formula is already in locale form.
            setStringFormula(t);
            normalizeFormula();
        }

        t = getAttribute("aca");
        if (t != null) {
            setAlwaysCalculateArray(parseBooleanAttr(t));
            alwaysCalculateArrayAttrFound = true;
        }

        t = getAttribute("t");
        if (t != null) {
            setType(t);
        }

        t = getAttribute("bx");
        if (t != null) {
            setBx(parseBooleanAttr(t));
            bxAttrFound = true;
        }

        t = getAttribute("ca");
        if (t != null) {
            setCalculateCell(parseBooleanAttr(t));
            calculateCellAttrFound = true;
        }

        t = getAttribute("del1");
        if (t != null) {
            setDel1(parseBooleanAttr(t));
            del1AttrFound = true;
        }

        t = getAttribute("del2");
        if (t != null) {
            setDel2(parseBooleanAttr(t));
            del2AttrFound = true;
        }

        t = getAttribute("dt2D");
        if (t != null) {
            setDt2D(parseBooleanAttr(t));
            dt2DAttrFound = true;
        }

        t = getAttribute("dtr");
        if (t != null) {
            setDataTableRow(parseBooleanAttr(t));
            dataTableRowAttrFound = true;
        }

        t = getAttribute("r1");
        if (t != null) {
            setR1(t);
        }

        t = getAttribute("r2");
        if (t != null) {
            setR2(t);
        }

        String ref = getAttribute("ref");
        if (ref != null) {
            setRangeOfCells(ref);
        }

        String sharedApplyIndex = getAttribute("si");
        if (sharedApplyIndex != null) {
            setSharedGroupIndexString(sharedApplyIndex);
        }

        // Register the master of a shared formula group by sheet and group index.
        if (ref != null && sharedApplyIndex != null && type.equals("shared")) {
            // The master's sheet is resolved from its parent cell in the same way as
            // resolveSheetIndex, and a master without one throws.
            isShared = true;
            sheetIndex = -1;
            if (getParent() != null && (getParent() instanceof SheetCell)) {
                SheetCell cell = (SheetCell) getParent();
                sheetIndex = document.getSheetIndex((WorksheetModel) cell.getSheet());
            }
            if (sheetIndex == -1) {
                throw new IllegalArgumentException("XPOICellFormula.init: sheetIndex == -1 !!");
            }

            // A non-numeric 'si' gives -1, and such a master is not registered.
            int sharedGroupIndex = getSharedGroupIndex();
            if (sharedGroupIndex != -1) {
                ObjectPair shKey = new ObjectPair(this, sheetIndex, sharedGroupIndex);

                if ((sharedFormulas().get(shKey)) != null) {
                }
                // A later master with an equal key replaces the earlier one.
                sharedFormulas().put(shKey, this);
            }
        }
        clear();            

    }

    public String getSharedGroupIndexString() {
        return sharedGroupIndexString;
    }

    public String getType() {
        return type;
    }

    public boolean isAlwaysCalculateArrayAttrFound() {
        return alwaysCalculateArrayAttrFound;
    }

    public boolean isBxAttrFound() {
        return bxAttrFound;
    }

    public boolean isCalculateCellAttrFound() {
        return calculateCellAttrFound;
    }

    public boolean isDel1AttrFound() {
        return del1AttrFound;
    }

    public boolean isDel2AttrFound() {
        return del2AttrFound;
    }

    public boolean isDt2DAttrFound() {
        return dt2DAttrFound;
    }

    public boolean isDataTableRowAttrFound() {
        return dataTableRowAttrFound;
    }

    public boolean isShared() {
        return isShared;
    }

    @Override
    public String toString() {
        return "XPOICellFormula{" +
                "alwaysCalculateArray=" + alwaysCalculateArray +
                "\n, bx=" + bx +
                "\n, calculateCell=" + calculateCell +
                "\n, del1=" + del1 +
                "\n, del2=" + del2 +
                "\n, dt2D=" + dt2D +
                "\n, dataTableRow=" + dataTableRow +
                "\n, r1='" + r1 + '\'' +
                "\n, r2='" + r2 + '\'' +
                "\n, rangeOfCells='" + rangeOfCells + '\'' +
                "\n, sharedGroupIndex=" + sharedGroupIndexString +
                "\n, type='" + type + '\'' +
                "\n, stringFormula='" + stringFormula + '\'' +
                "\n}";
    }

}
