package unnamed;

/**
 * Tracks the color value of the last matched settings while scanning.
 */
public class RowIndexTracker extends ToggleCommand {

	/**
	 * Holds the color of the last matched settings; -1 before any match and after reset.
	 */
	private int lastIndex = -1;
	
	public RowIndexTracker(SpannableText str) {
		super(str);
	}

	/**
	 * Resets the tracked value to -1.
	 */
	@Override
	protected void onCleared() {
		lastIndex = -1;
	}

	@Override
	protected void onMatched(final DocumentSettings style) {
		lastIndex = style.getColor();
	}

	@Override
	protected BindingNode getSource() {
		return new FieldSpan(lastIndex);
	}

	@Override
	protected boolean isRelevant(final DocumentSettings style) {
		// Relevant only when the color differs from the last one, so repeated colors are skipped.
		return lastIndex != style.getColor();
	}

	/**
	 * Checks if the settings carry an alignment.
	 * @param style the settings to check
	 * @return true if the alignment is not -1
	 */
	@Override
	protected boolean matches(final DocumentSettings style) {
		return style.getAlignment() != -1;
	}

}
