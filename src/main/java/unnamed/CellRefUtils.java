/*
 * Converts sizes between points and twips, and converts 1-based row and column numbers to and from
 * spreadsheet-style references such as "B3" or "$B$3". A reference of the form "X:Y" is split at
 * its first colon by getSheetName and getCellPart. expandRange feeds both parts to
 * columnLabelToIndex and rowLabelToIndex, then rebuilds every cell between them with
 * toCellReference.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CellRefUtils {
	/**
	 * One point is 20 twips, so this factor is 0.05 and multiplying twips by it gives points.
	 */
	private static final float TWIPS_IN_POINTS = 1f / 20f;

	public static int toTwipsFromPoints(double l) {
		// Dividing by 0.05 multiplies by 20 and rounds to the nearest whole number, so 10.5 points
		// gives 210 twips.
		return (int) Math.round(l / (double) TWIPS_IN_POINTS);
	}

	public static int twipsToPoints(int twips) {
		// The float product is truncated toward zero, so 30 twips (1.5 points) gives 1.
		return (int) (twips * TWIPS_IN_POINTS);
	}

	/**
	 * converts the colNum, rowNum index to the cell ref (like A1)
	 */
	public static String toCellReference(final int rowNum, final int columnNum) {

		int posA = 'A';

		// Works on a 0-based column: column 28 gives r=27, l1=1 and pos3=1, which produces "AB";
		// column 1 gives r=0, l1=0 and pos3=0, which produces "A".
		final int r = columnNum - 1;
		int l1 = r / 26;
		final int l2;
		// Above 26 the column needs three letters, so l2 becomes the leading letter and l1 is
		// reduced to the middle one: column 703 gives r=702 and l1=27, then l2=1 and l1=1, which
		// produces "AAA". Column 702 keeps l1=26 and gives "ZZ".
		if (l1 > 26) {
			l2 = (l1 - 1) / 26;
			l1 -= l2 * 26;
		} else {
			l2 = 0;
		}
		final int pos3 = (r % 26);
		final StringBuffer sb = new StringBuffer();

		if (l2 > 0) {
			sb.append((char) (l2 + posA - 1));
		}
		if (l1 > 0) {
			sb.append((char) (l1 + posA - 1));
		}
		// The last letter is always written, so a one-letter column has no leading letters.
		sb.append((char) (pos3 + posA));
		// The row number is appended unchanged, so (3, 2) gives "B3".
		return (sb.toString() + rowNum);
	}

	/**
	 * Builds the column letters the same way as toCellReference, then places "$" before the
	 * letters and before the row number as requested, so (3, 2, true, true) gives "$B$3".
	 */
	public static String toAbsoluteReference(final int rowNum, final int columnNum, final boolean isRowAbsolute, final boolean isColumnAbsolute) {

		int posA = 'A';

		final int r = columnNum - 1;
		int l1 = r / 26;
		final int l2;
		if (l1 > 26) {
			l2 = (l1 - 1) / 26;
			l1 -= l2 * 26;
		} else {
			l2 = 0;
		}
		final int pos3 = (r % 26);
		final StringBuffer sb = new StringBuffer();

		if(isColumnAbsolute) {
			sb.append("$");
		}
		

		if (l2 > 0) {
			sb.append((char) (l2 + posA - 1));
		}
		if (l1 > 0) {
			sb.append((char) (l1 + posA - 1));
		}
		sb.append((char) (pos3 + posA));
		return (sb.toString() + (isRowAbsolute ? "$" : "") + rowNum);
	}
	
	public static String getSheetName(String cellRef){
		String sheetName;
		int ind = cellRef.indexOf(":");
		
		// Keeps the text before the first colon, or the whole string when there is no colon:
		// "A1:C3" gives "A1".
		sheetName = (ind!=-1)?cellRef.substring(0, ind):cellRef;
		
		return sheetName;
	}

	public static String columnIndexToLabel(int columnNumber){
		StringBuilder sb = new StringBuilder();
		
		ArrayList<Integer> codePoints = new ArrayList<Integer>();
		
		// Bijective base-26: each pass keeps a remainder in 1..26 and divides. For 703 this stores
		// 1, then 1, and leaves 1 as the leading letter, giving "AAA".
		while (columnNumber > 26) {
            int rem = (columnNumber - 1) % 26 + 1;
            codePoints.add(rem);
            columnNumber = (columnNumber - 1) / 26;
        }
		
		columnNumber = columnNumber + 'A';
		sb.append((char) (columnNumber - 1));
		
		int lastItemIndex = codePoints.size()-1;
		
		// Remainders were stored lowest digit first, so walking the list backwards puts the
		// letters in reading order after the leading one.
		for (int i = lastItemIndex; i >= 0; i--) {
			Integer character = codePoints.get(i);
			columnNumber = (char) character.intValue();
			columnNumber = columnNumber + 'A';
			sb.append((char) (columnNumber - 1));
        }
		
		return sb.toString();
	}
	
	/**
	 * Keeps the text after the first colon, or the whole string when there is no colon: "A1:C3"
	 * gives "C3".
	 */
	public static String getCellPart(String cellRef){
		int ind = cellRef.indexOf(":");
		int offset = 1;
		String str = null;
		
		if (ind != -1) {
			str = cellRef.substring(ind + offset);
		}
		else{
			str = cellRef;
		}
		return str;
	}
	
	/**
	 * Reads the letters after an optional leading "$" as base 26 with A=1, so "AB12" gives 1*26+2
	 * = 28. Lower case is accepted because the text is uppercased first.
	 */
	public static int columnLabelToIndex(String cellRef) {
		String ref = cellRef.toUpperCase();
        int col = 0;
        int position = 0;
        
        String str = ref.subSequence(0, 1).toString();
        if(str .equals("$")){
        	position = 1;
        }
        
        while (Character.isLetter(ref.charAt(position))) {
        	char character = ref.charAt(position);
            col *= 26;
            int intChar = (int)character;
            // 64 is one less than 'A', so 'A' adds 1 and 'Z' adds 26.
            col += (intChar-64);
            position++;
        }
        return col;
    }
	
	/**
	 * Skips the leading letters and "$" signs, then reads the remaining characters as decimal
	 * digits, so "$B$12" gives 12.
	 */
	public static int rowLabelToIndex(final String cellRef){
		int position = 0;
		int row = 0;
		
		while(Character.isLetter(cellRef.charAt(position)) || cellRef.substring(position, position+1).equals("$")){
			position++;
		}
		
		while (cellRef.length()>position) {
			char numCharacter = cellRef.charAt(position);
            row *= 10;
            // 48 is the character '0'; characters are not checked to be digits.
            row += (numCharacter-48);
            position++;
        }
		return row;
	}
	
	/**
	 * Lists every cell from the first corner to the second, row by row: "A1:B2" gives A1, B1, A2,
	 * B2. Without a colon both corners are the same cell and the list has one entry. If the end
	 * lies before the start, the list comes back empty.
	 */
	public static List expandRange(String excelFormula){
		String str;
		int starRow, endRow1, startCol;
		List<String> smth = new LinkedList<String>();
		int endCol;
		String sheetName;
		
		sheetName = getSheetName(excelFormula);
		str = getCellPart(excelFormula);
		startCol = columnLabelToIndex(sheetName);
		endCol = columnLabelToIndex(str);
		starRow = rowLabelToIndex(sheetName);
		endRow1 = rowLabelToIndex(str);
		
		int startCol1 = startCol;
		while(starRow<=endRow1){
			while(startCol1<=endCol){
				smth.add(CellRefUtils.toCellReference(starRow, startCol1));
				startCol1++;
			}
			// The column is reset so that each row starts again at the first column.
			startCol1 = startCol;
			starRow++;
		}
		return smth;
		
	}
}
