/*
 * Immutable result of a cell evaluation, holding a number, a string, a boolean or an error code.
 * An int tag selects which one: 0 number, 1 string, 4 boolean, 5 error. Each constructor and
 * factory fills only the field that matches its tag and leaves the others at neutral values.
 * describe renders the value by its tag, and toString wraps that text with the class name.
 */
package unnamed;

import org.apache.poi.hssf.record.formula.eval.ErrorEval;

public final class CellValue2 {
    /**
     * Boolean results share these two instances; boolValue returns one of them instead of
     * allocating.
     */
    public static final CellValue2 TRUE_VALUE = new CellValue2(4, 0.0D, true, null, 0);
    public static final CellValue2 FALSE_VALUE = new CellValue2(4, 0.0D, false, null, 0);

    private final int type;
    private final double numberValue;
    private final boolean boolValue;
    private final String stringValue;
    private final int errorCode;

    CellValue2(double number) {
        this(0, number, false, null, 0);
    }

    private CellValue2(int type, double numberValue, boolean boolValue, String stringValue, int errorCode) {
        this.type = type;
        this.numberValue = numberValue;
        this.boolValue = boolValue;
        this.stringValue = stringValue;
        this.errorCode = errorCode;
    }

    CellValue2(String text) {
        this(1, 0.0D, false, text, 0);
    }

    static CellValue2 errorValue(int code) {
        return new CellValue2(5, 0.0D, false, null, code);
    }

    static CellValue2 boolValue(boolean value) {
        return value ? TRUE_VALUE : FALSE_VALUE;
    }

    public boolean getBoolValue() {
        return this.boolValue;
    }

    public double getNumberValue() {
        return this.numberValue;
    }

    public int getType() {
        return this.type;
    }

    /**
     * The code is stored as an int but returned narrowed to a byte, so values outside -128..127
     * wrap around.
     */
    public byte getErrorCode() {
        return (byte)this.errorCode;
    }

    /**
     * Wraps the string field, which is null for every type except strings.
     */
    public Expression asToken() {
        return new Expression(this.stringValue);
    }

    public String describe() {
        String result;
        switch(this.type) {
            case 0:
                result = String.valueOf(this.numberValue);
                break;
            case 1:
                // Strings are quoted, so an empty string shows as "".
                result = '\"' + this.stringValue + '\"';
                break;
            case 4:
                result = this.boolValue ? "TRUE" : "FALSE";
                break;
            case 5:
                // Error codes are turned into their display text by POI's ErrorEval.
                result = ErrorEval.getText(this.errorCode);
                break;
            // Any other tag is reported as text instead of being thrown.
            default:
                result = "<error unexpected cell type " + this.type + '>';
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer(64);
        buffer.append(this.getClass().getName()).append(" [");
        buffer.append(this.describe()).append("]");
        return buffer.toString();
    }

}
