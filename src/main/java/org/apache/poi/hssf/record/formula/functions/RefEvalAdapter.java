/*
 * Presents one RefEval as a vector of length 1: getValueAt ignores the index and returns the
 * reference's inner value.
 */
package org.apache.poi.hssf.record.formula.functions;

import org.apache.poi.hssf.record.formula.eval.RefEval;
import org.apache.poi.hssf.record.formula.eval.ValueEval;

public final class RefEvalAdapter extends AbstractValueVector {

	private final RefEval ref;

	public RefEvalAdapter(RefEval ref) {
		super(1);
		this.ref = ref;
	}

	@Override
	protected ValueEval getValueAt(int index) {
		return ref.getInnerValueEval();
	}
}
