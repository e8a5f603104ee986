/*
 * Gives lookup vectors a fixed size and bounds-checked access; subclasses implement only
 * getValueAt, which getItem calls after checking the index against the constructor's size.
 */
package org.apache.poi.hssf.record.formula.functions;

import org.apache.poi.hssf.record.formula.eval.ValueEval;

public abstract class AbstractValueVector implements LookupUtils.ValueVector {
	private final int size;

	protected AbstractValueVector(int size) {
		this.size = size;
	}

	protected abstract ValueEval getValueAt(int i);

	@Override
	public ValueEval getItem(int index) {
		// Out-of-range indexes never reach getValueAt; when size is 0, every index is rejected.
		if (index < 0 || index >= size) {
			// With size 3, index 5 reports range (0..2).
			throw new IllegalArgumentException("Specified index " + index + " is outside range (0.." + (size - 1) + ")");
		}
		return getValueAt(index);
	}

	@Override
	public final int getSize() {
		return size;
	}
}
