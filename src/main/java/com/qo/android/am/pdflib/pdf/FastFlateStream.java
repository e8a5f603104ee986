package com.qo.android.am.pdflib.pdf;

/**
 * The Flate stream of images whose rows the image code reads and un-predicts itself: predictor
 * 1 or 2, or four colour components. It inflates only and keeps the decode parameters for that
 * code.
 */
class FastFlateStream extends FlateStream
{
	int predictor;
	int columns;
	int colors;
	int bitsPerComponent;

	FastFlateStream(PDFStream strA, int predictorA, int columnsA, int colorsA, int bitsA)
	{
		super(strA, 1, columnsA, colorsA, bitsA);
		predictor = predictorA;
		columns = columnsA;
		colors = colorsA;
		bitsPerComponent = bitsA;
	}
}
