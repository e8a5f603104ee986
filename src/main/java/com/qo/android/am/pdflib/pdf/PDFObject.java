package com.qo.android.am.pdflib.pdf;

/**
 * A parsed token or object with its kind: 0 null, 1 integer, 2 real, 3 boolean, 4 name, 5 command,
 * 6 string, 7 array, 8 dictionary, 9 stream, 10 reference, 12 end of input, 13 error. The value is in
 * obj (Integer, Float, Boolean, interned name or command String, PDFString, PDFArray, PDFDict,
 * PDFStream, PDFRef); numbers also in floatNum.
 */
public class PDFObject
{
	int type;
	Object obj;
	float floatNum;

	void set(int typeA, Object objA)
	{
		type = typeA;
		obj = objA;
		floatNum = objA instanceof Number ? ((Number) objA).floatValue() : 0;
	}

	boolean isNumber()
	{
		return type == 1 || type == 2;
	}

	int intValue()
	{
		return type == 1 ? ((Integer) obj).intValue() : (int) floatNum;
	}

	float floatValue()
	{
		return floatNum;
	}

	double doubleValue()
	{
		return type == 1 ? ((Integer) obj).intValue() : floatNum;
	}

	/** The kind code of a plain value as held in arrays and dictionaries. */
	static int typeOf(Object o)
	{
		if (o == null)
			return 0;
		if (o instanceof Integer)
			return 1;
		if (o instanceof Number)
			return 2;
		if (o instanceof Boolean)
			return 3;
		if (o instanceof String)
			return 4;
		if (o instanceof PDFString)
			return 6;
		if (o instanceof PDFArray)
			return 7;
		if (o instanceof PDFDict)
			return 8;
		if (o instanceof PDFStream)
			return 9;
		return 10;
	}
}
