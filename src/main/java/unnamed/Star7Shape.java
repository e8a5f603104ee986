/*
 * Traces a seven-pointed star as one closed path of fourteen vertices that alternate between outer
 * tips and inner notches, stored in paths[0] and stroked. Three adjust values steer it: the first
 * sets how deep the notches cut, the second scales the horizontal half-width and the third the
 * vertical half-height, each in units of 100000. The text rectangle spans the inner points.
 */
package unnamed;

import android.graphics.Path;

public class Star7Shape extends AbstractTrigShape
{
    protected PathBuilder pathBuilder;

    public Star7Shape()
    {
        super();
        pathBuilder = new PathBuilder();
    }

    @Override
    protected boolean isFillDisabled()
    {
        return false;
    }

    @Override
    public int getPathCount()
    {
        return 1;
    }

    @Override
    public int getAdjustCount()
    {
        return 3;
    }

    @Override
    protected int getDefaultAdjust(int i)
    {
        // Only indexes 0 to 2 have defaults, matching getAdjustCount; any other index throws.
        switch(i)
        {
        case 0: // '\0'
            return 34601;

        case 1: // '\001'
            return 102572;

        case 2: // '\002'
            return 105210;
        }
        throw new IndexOutOfBoundsException(Integer.toString(i));
    }

    @Override
    protected void buildPath()
    {
        int height = bounds.height();
        int width = bounds.width();
        int min = Math.min(width, height);
        int ssd6 = min / 6;
        int ssd16 = min / 16;
        int ssd32 = min / 32;
        int hd2 = height / 2;
        int hd3 = height / 3;
        int hd4 = height / 4;
        int hd5 = height / 5;
        int hd6 = height / 6;
        int hd8 = height / 8;
        int wd2 = width / 2;
        int wd3 = width / 3;
        int wd4 = width / 4;
        int wd5 = width / 5;
        int wd6 = width / 6;
        int wd8 = width / 8;
        int wd12 = width / 12;
        int wd32 = width / 32;
        // The notch depth is clamped with bounds 0 and 50000; at 50000 the inner points reach the
        // outer radii, at 25000 they sit halfway.
        float adj = clamp(0.0F, adjustValues[0], 50000F);
        // Half-width scaled by the second adjust: width 200 with the default 102572 gives swd2 =
        // 102572 * 100 / 100000 = 102.572.
        float swd2 = (adjustValues[1] * (float)wd2) / 100000F;
        float vf = adjustValues[2];
        float shd2 = ((float)hd2 * vf) / 100000F;
        // svc and shd2 are the same value, used both as the vertical center and as the vertical
        // radius.
        float svc = ((float)hd2 * vf) / 100000F;
        // Outer tip offsets are fixed fractions out of 100000 of the radii; the inner set below
        // applies the same fractions to iwd2 and ihd2.
        float dx1 = (97493F * swd2) / 100000F;
        float dx2 = (78183F * swd2) / 100000F;
        float dx3 = (43388F * swd2) / 100000F;
        float x1 = ((float)wd2 + 0.0F) - dx1;
        float x2 = ((float)wd2 + 0.0F) - dx2;
        float x3 = ((float)wd2 + 0.0F) - dx3;
        float x4 = ((float)wd2 + dx3) - 0.0F;
        float x5 = ((float)wd2 + dx2) - 0.0F;
        float x6 = ((float)wd2 + dx1) - 0.0F;
        // Outer vertices sit above and below svc; only the top tip is pinned to y 0.
        float y1 = (0.0F + svc) - (62349F * shd2) / 100000F;
        float y2 = ((22252F * shd2) / 100000F + svc) - 0.0F;
        float y3 = ((90097F * shd2) / 100000F + svc) - 0.0F;
        float iwd2 = (adj * swd2) / 50000F;
        float ihd2 = (adj * shd2) / 50000F;
        float sdx1 = (97493F * iwd2) / 100000F;
        float sdx2 = (78183F * iwd2) / 100000F;
        float sdx3 = (43388F * iwd2) / 100000F;
        float sx1 = ((float)wd2 + 0.0F) - sdx1;
        float sx2 = ((float)wd2 + 0.0F) - sdx2;
        float sx3 = ((float)wd2 + 0.0F) - sdx3;
        float sx4 = ((float)wd2 + sdx3) - 0.0F;
        float sx5 = ((float)wd2 + sdx2) - 0.0F;
        float sx6 = ((float)wd2 + sdx1) - 0.0F;
        float sy1 = (0.0F + svc) - (90097F * ihd2) / 100000F;
        float sy2 = (0.0F + svc) - (22252F * ihd2) / 100000F;
        float sy3 = ((62349F * ihd2) / 100000F + svc) - 0.0F;
        float sy4 = (svc + ihd2) - 0.0F;
        float sy5 = (svc + 0.0F) - ihd2;
        textRect.set((int)sx2, (int)sy1, (int)sx5, (int)sy3);
        textRect.offset(bounds.left, bounds.top);
        // Vertices start at the left tip and alternate outer and inner, with the top tip at (wd2,
        // 0) and the bottom notch at (wd2, sy4).
        pathBuilder.moveTo(x1, y2);
        pathBuilder.lineTo(sx1, sy2);
        pathBuilder.lineTo(x2, y1);
        pathBuilder.lineTo(sx3, sy1);
        pathBuilder.lineTo(wd2, 0.0F);
        pathBuilder.lineTo(sx4, sy1);
        pathBuilder.lineTo(x5, y1);
        pathBuilder.lineTo(sx6, sy2);
        pathBuilder.lineTo(x6, y2);
        pathBuilder.lineTo(sx5, sy3);
        pathBuilder.lineTo(x4, y3);
        pathBuilder.lineTo(wd2, sy4);
        pathBuilder.lineTo(x3, y3);
        pathBuilder.lineTo(sx2, sy3);
        pathBuilder.close();
        Path path = pathBuilder.getPath();
        path.offset(bounds.left, bounds.top);
        paths[0] = path;
        pathStroked[0] = true;
        pathModes[0] = 0;
    }
}
