/*
 * Holds a short array by reference: the constructor stores the given array itself, not a copy.
 */
package unnamed;

public class ShortArrayHolder {
	short[] values;

	ShortArrayHolder(final short[] pValues) {
		values = pValues;
	}
}
