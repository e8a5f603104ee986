/*
 * Immutable result of evaluating a cell: a type code plus a numeric, boolean, string or error
 * payload, where only the field matching the type carries meaning. The two boolean results are
 * shared constants. getDisplayText renders the payload according to the type, and toString wraps
 * that text with the class name.
 */
package unnamed;

import org.apache.poi.hssf.record.formula.eval.ErrorEval;

public final class CellValue {

	public static final CellValue TRUE_VALUE = new CellValue(4, 0.d, true, null, 0);
	public static final CellValue FALSE_VALUE = new CellValue(4, 0.d, false, null, 0);

	/** Cell type: 0 numeric, 1 string, 4 boolean, 5 error. */
	private final int type;
	private final double numberValue;
	private final boolean boolValue;
	private final String stringValue;
	private final int errorCode;

    public CellValue(String stringValue) {
        this(1, 0.0, false, stringValue, 0);
    }
	
	public CellValue(double dblValue) {
		this(0, dblValue, false, null, 0);
	}
	private CellValue(int cellType, double numberValue, boolean booleanValue,
			String stringValue, int errorCode) {
		type = cellType;
		this.numberValue = numberValue;
		boolValue = booleanValue;
		this.stringValue = stringValue;
		this.errorCode = errorCode;
	}
	
	/**
	 * Error results get type 5 and keep the code in errorCode.
	 */
	public static CellValue ofError(int errorCode) {
	    return new CellValue(5, 0.0, false, null, errorCode);
	}
	
	/**
	 * @return one of {@link #TRUE_VALUE} or {@link #FALSE_VALUE}
	 */
	public static CellValue ofBoolean(boolean value) {
		return value ? TRUE_VALUE : FALSE_VALUE;
	}

	public boolean getBoolValue() {
		return boolValue;
	}
	public double getNumberValue() {
		return numberValue;
	}
	public String getStringValue() {
		return stringValue;
	}

    /**
     * @return the cell type code
     */
	public int getType() {
		return type;
	}
	
    /**
     * @return error code
     */
	public byte getErrorCode() {
	    // The cast keeps only the low 8 bits of the stored int, so codes above 127 come back
	    // negative.
	    return (byte) errorCode;
	}

	public String getDisplayText() {
		String text;

		switch (type) {
    		case 4:
    		    text = boolValue ? "TRUE" : "FALSE";
    		    break;
    
    		case 5:
    			text = ErrorEval.getText(errorCode);
    			break;
    		case 0:
    			// Uses String.valueOf, so a whole number such as 2 shows as "2.0".
    			text = String.valueOf(numberValue);
    			break;
    		case 1:
    			// String results are wrapped in double quotes; for example, abc is shown as "abc".
    			text = "\"" + stringValue + "\"";
    			break;
    		default:
    			text = "<error unexpected cell type " + type + ">";
		}
		return text;
	}
	
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer(64);
		sb.append(getClass().getName()).append(" [");
		sb.append(getDisplayText());
		sb.append("]");
		return sb.toString();
	}

}
