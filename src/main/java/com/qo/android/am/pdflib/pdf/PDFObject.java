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

}
