/*
 * Implements lookup comparison as a template: compareTo rejects null, returns TYPE_MISMATCH unless
 * the other value has exactly the target's runtime class, and otherwise hands off to the
 * subclass's compareValue.
 */
package org.apache.poi.hssf.record.formula.functions;

import org.apache.poi.hssf.record.formula.eval.StringEval;
import org.apache.poi.hssf.record.formula.eval.ValueEval;

/**
 * Provides template method implementation of {@link LookupUtils.LookupValueComparer#compareTo(org.apache.poi.hssf.record.formula.eval.ValueEval)}
 */
public abstract class AbstractValueComparer implements LookupUtils.LookupValueComparer {

	/**
	 * Exact runtime class of the target, compared with == so that even a subclass of it counts as
	 * a mismatch.
	 */
	private final Class targetClass;

	protected AbstractValueComparer(ValueEval targetValue) {
		if (targetValue == null) {
			throw new RuntimeException("targetValue cannot be null");
		}
		targetClass = targetValue.getClass();
	}

	@Override
	public final LookupUtils.CompareResult compareTo(ValueEval other) {
		if (other == null) {
			throw new RuntimeException("compare to value cannot be null");
		}
		LookupUtils.CompareResult result;
		if (targetClass == other.getClass()) {
			if (targetClass == StringEval.class) {
				// strings get no special handling here
			}
			// Reached only when both classes match, so compareValue may cast other to the target's
			// type.
			result = compareValue(other);
		} else {
			result = LookupUtils.CompareResult.TYPE_MISMATCH;
		}
		return result;
	}
	/** describes other details that may be helpful for debugging */
	protected abstract String describe();
	
	protected abstract LookupUtils.CompareResult compareValue(ValueEval other);
	
	@Override
    public String toString() {
		// Yields the concrete class name followed by describe() in brackets.
		StringBuffer sb = new StringBuffer(64);
		sb.append(getClass().getName()).append(" [");
		sb.append(describe());
		sb.append("]");
		return sb.toString();
	}
}
