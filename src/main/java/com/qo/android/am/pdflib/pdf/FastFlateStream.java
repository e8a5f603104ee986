package com.qo.android.am.pdflib.pdf;

/**
 * The Flate stream taken for images whose rows the image code reads directly: predictor 1 or 2,
 * or four colour components. It keeps the decode parameters for that code.
 */
class FastFlateStream extends FlateStream
{
	int predictor;
	int columns;
	int colors;
	int bitsPerComponent;

	FastFlateStream(PDFStream strA, int predictorA, int columnsA, int colorsA, int bitsA)
	{
		super(strA, predictorA, columnsA, colorsA, bitsA);
		predictor = predictorA;
		columns = columnsA;
		colors = colorsA;
		bitsPerComponent = bitsA;
	}
}
