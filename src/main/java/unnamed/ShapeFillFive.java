/*
 * Differs from BitmapImageBase only by returning kind 5 from getKind.
 */
package unnamed;

public class ShapeFillFive extends BitmapImageBase
{
    @Override
    public int getKind()
    {
        return 5;
    }
}
