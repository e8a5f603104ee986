/*
 * Declares access to an area format's foreground and background color triplets and its pattern
 * code.
 */
package unnamed;

public interface AreaFormatBase
{
	int[] getForegroundColorTriplet();

	int[] getBackgroundColorTriplet();

	short getPattern();
}
