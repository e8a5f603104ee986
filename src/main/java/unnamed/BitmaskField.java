/*
 * Keeps named boolean flags packed into the inherited level, with flag i on bit 1 << i. setLevel
 * unpacks level into flagStates, and setFlag changes one flag's state and adds or subtracts its
 * mask. getEndValue returns the packed level, and a clone gets its own copy of flagStates.
 */
package unnamed;

public class BitmaskField extends RunInfo implements Cloneable {

	private String[] flagNames;
	private int[] flagMasks;
	private boolean[] flagStates;

	public BitmaskField(int start, int separator, String name, String[] flagNames) {
		super(start, separator, "bitmask");
		this.flagNames = flagNames;
		this.text = name;
		flagMasks = new int[flagNames.length];
		flagStates = new boolean[flagNames.length];
		for (int i = 0; i < flagMasks.length; i++)
			flagMasks[i] = 1 << i;
	}

	@Override
	public void setLevel(int i) {
		level = i;
		for (int x = 0; x < flagStates.length; x++) {
			flagStates[x] = false;
			if ((level & flagMasks[x]) == 0)
				continue;
			flagStates[x] = true;
		}
	}

	public void setFlag(boolean bl, int n) {
		// Changing level only when the state really changes keeps each bit added or removed once,
		// so no carry spills into another flag.
		if (flagStates[n] != bl) {
			if (bl)
				level += flagMasks[n];
			else
				level -= flagMasks[n];
			flagStates[n] = bl;
		}
	}

	public boolean isFlag(int n) {
		return flagStates[n];
	}

	@Override
	public Object clone() {
		BitmaskField bitmaskField = (BitmaskField) super.clone();
		bitmaskField.flagStates = flagStates.clone();
		return bitmaskField;
	}

	@Override
	public int getEndValue() {
		return level;
	}

}
