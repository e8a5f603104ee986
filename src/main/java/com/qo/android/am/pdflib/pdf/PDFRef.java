/*
 * Immutable object-number/generation pair naming an indirect PDF object; equality and hashCode
 * both use both parts, so refs work as hash keys, and toString gives the "num gen R" form.
 */
package com.qo.android.am.pdflib.pdf;

/**
 * Reference to an indirect object
 */
public class PDFRef
{

	PDFRef(int numA, int genA)
	{
		num = numA;
		gen = (short) genA;
	}

	int getNum()
	{
		return num;
	}

	short getGen()
	{
		return gen;
	}

	boolean equals(PDFRef ref)
	{
		return ref.num == num && ref.gen == gen;
	}

	@Override
	public boolean equals(Object other)
	{
		return other instanceof PDFRef && ((PDFRef) other).num == num && ((PDFRef) other).gen == gen;
	}

	@Override
	public int hashCode()
	{
		return num * 31 + gen;
	}

	@Override
	public String toString()
	{
		return num + " " + gen + " R";
	}

	// Object number and generation.
	private int num;
	private short gen;
}
