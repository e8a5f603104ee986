/*
 * Gives access to a BitmapPool through its single method.
 */
package unnamed;

public interface TextBodyProvider
{
	BitmapPool getTextBody();
}
