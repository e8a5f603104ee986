/*
 * Builds a curved arrow: a band between two concentric elliptical arcs centred in the bounds,
 * ending in a triangular head. buildPath maps the five adjust values to band thickness (0), tip
 * offset (1), head base angle (2), start angle (3) and head half-width (4). It then finds the head
 * corners, intersects the head's base line with the outer and inner arcs, and traces outer arc,
 * head and inner arc into one closed outline. Angles use units where 21600000 is a full turn, as
 * the wrapping steps show. The outline and textRect are both shifted by the bounds origin.
 */
package unnamed;

import android.graphics.Path;

public class CircularArrowShape extends AbstractTrigShape
{
    protected PathBuilder pathBuilder = new PathBuilder();

    @Override
    public int getAdjustCount()
    {
        return 5;
    }

    @Override
    public int getPathCount()
    {
        return 1;
    }

    @Override
    protected int getDefaultAdjust(int adjustNo)
    {
        int ret;
        // The index 3 default is half a turn in these angle units.
        switch (adjustNo)
        {
            case 0:
                ret = 12500;
                break;
            case 1:
                ret = 1142319;
                break;
            case 2:
                ret = 20457681;
                break;
            case 3:
                ret = 10800000;
                break;
            case 4:
                ret = 12500;
                break;
            default:
                throw new IndexOutOfBoundsException(Integer.toString(adjustNo));
        }
        return ret;
    }

    @Override
    protected void buildPath()
    {
        int h = bounds.height();
        int w = bounds.width();

        int minWH = Math.min(w, h);
        int sdmajor = minWH / 6;
        int sdminor = minWH / 6;
        int sdde = minWH / 16;
        int sddxe = minWH / 32;

        int h2 = h / 2;
        int h3 = h / 3;
        int h4 = h / 4;
        int h5 = h / 5;
        int h6 = h / 6;
        int h8 = h / 8;
        int w2 = w / 2;
        int w3 = w / 3;
        int w4 = w / 4;
        int w5 = w / 5;
        int w6 = w / 6;
        int w8 = w / 8;
        int w12 = w / 12;
        int w32 = w / 32;

        float adj0 = adjustValues[0];
        float adj1 = adjustValues[1];
        float adj2 = adjustValues[2];
        float adj3 = adjustValues[3];
        // The head share is held within 0..25000 and the thickness share within 0..2*a5, so the
        // band is never wider than the head. With both at 12500 on a 200-pixel short side, thh is
        // 25 and th is 25.
        float a5 = clamp(0.0F, adjustValues[4], 25000.0F);
        float a1 = clamp(0.0F, adj0, 2.0F * a5 / 1.0F);
        float enAng = clamp(1.0F, adj2, 2.16E07F);
        float stAng = clamp(0.0F, adj3, 2.16E07F);

        // Arrow thickness and the radii of the outer, inner and middle arcs.
        float th = a1 * minWH / 100000.0F;
        float thh = minWH * a5 / 100000.0F;
        float th2 = 1.0F * th / 2.0F;
        // The outer radii end thh - th/2 short of the half sizes, the inner radii are th smaller,
        // and the middle radii lie halfway between. So the middle arc plus thh just reaches the
        // bounds' edge: for 200x200 with th=thh=25, rw1=87.5, rw2=62.5 and rw3=75.
        float rw1 = w2 + th2 - thh;
        float rh1 = h2 + th2 - thh;
        float rw2 = 0.0F + rw1 - th;
        float rh2 = 0.0F + rh1 - th;
        float rw3 = rw2 + th2 - 0.0F;
        float rh3 = th2 + rh2 - 0.0F;

        float wtH = sinScaled(rw3, enAng);
        float htH = cosScaled(rh3, enAng);
        float dxH = cosAtanRatio(rw3, htH, wtH);
        float dyH = sinAtanRatio(rh3, htH, wtH);
        float xH = w2 + dxH - 0.0F;
        float yH = h2 + dyH - 0.0F;

        float rI = Math.min(rw2, rh2);
        float dxHSq = dxH * dxH / 1.0F;
        float dyHSq = dyH * dyH / 1.0F;
        float rISq = rI * rI / 1.0F;
        float sqDiff = 0.0F + dxHSq - rISq;
        // innerAng comes from at2 of a ratio built from H's offsets and the inner radius rI; below
        // it limits how far the tip may lie past enAng.
        float innerAng = at2(1.0F,
                (1.0F + (float) Math.sqrt(1.0F - (0.0F + dyHSq - rISq) * sqDiff / dxHSq * 1.0F / dyHSq))
                / (1.0F * sqDiff / dxH * 1.0F / dyH));
        // sweep is innerAng minus enAng, brought into (-half turn, half turn]: values at or below
        // 0 gain a full turn, and values above half a turn lose one. Example: innerAng 2000000 and
        // enAng 20000000 give -18000000, then 3600000.
        float sweep = (!(innerAng > 0.0F) ? 2.16E07F + innerAng - 0.0F : innerAng) + 0.0F - enAng;
        float sweepWrapped = 2.16E07F + sweep - 0.0F;
        if (!(sweep > 0.0F)) {
            sweep = sweepWrapped;
        }
        float sweepShifted = 0.0F + sweep - 2.16E07F;
        if (0.0F + sweep - 1.08E07F > 0.0F) {
            sweep = sweepShifted;
        }
        // The tip angle is enAng plus adjust 1 held between 0 and the size of sweep, so in the
        // example above the tip lies at most 3600000 past enAng.
        float ptAng = clamp(0.0F, adj1, !(sweep >= 0.0F) ? -sweep : sweep) + enAng - 0.0F;

        // Arrow tip.
        float wtA = sinScaled(rw3, ptAng);
        float htA = cosScaled(rh3, ptAng);
        float dxA = cosAtanRatio(rw3, htA, wtA);
        float dyA = sinAtanRatio(rh3, htA, wtA);
        float xA = w2 + dxA - 0.0F;
        float yA = dyA + h2 - 0.0F;

        // Start point on the outer arc.
        float wtE = sinScaled(rw1, stAng);
        float htE = cosScaled(rh1, stAng);
        float dxE = cosAtanRatio(rw1, htE, wtE);
        float dyE = sinAtanRatio(rh1, htE, wtE);
        float xE = w2 + dxE - 0;
        float yE = h2 + dyE - 0;

        // Corners of the arrow head.
        float dxG = cosScaled(thh, ptAng);
        float dyG = sinScaled(thh, ptAng);
        // G adds and B subtracts the same offset, so the two corners sit thh either side of H
        // along the direction of ptAng, spanning the head width 2*thh.
        float xG = dxG + xH - 0.0F;
        float yG = dyG + yH - 0.0F;
        float dxB = cosScaled(thh, ptAng);
        float dyB = sinScaled(thh, ptAng);
        float xB = xH + 0.0F - dxB;
        float yB = yH + 0.0F - dyB;
        float sx1 = 0.0F + xB - w2;
        float sy1 = 0.0F + yB - h2;
        float sx2 = 0.0F + xG - w2;
        float sy2 = 0.0F + yG - h2;

        // Intersection of the arrow head with the outer arc.
        float rO = Math.min(rw1, rh1);
        // Scaling x by rO/rw1 and y by rO/rh1 turns the outer ellipse into a circle of radius rO,
        // so the usual line-circle intersection applies; dxF and dyF scale the result back.
        float x1O = sx1 * rO / rw1;
        float y1O = sy1 * rO / rh1;
        float x2O = sx2 * rO / rw1;
        float y2O = sy2 * rO / rh1;
        float dxO = 0.0F + x2O - x1O;
        float dyO = 0.0F + y2O - y1O;
        float dO = magnitude3d(dxO, dyO, 0.0F);
        float crossO = x1O * y2O / 1.0F + 0.0F - y1O * x2O / 1.0F;
        float dOSq = dO * dO / 1.0F;
        // The discriminant r²d² - cross² is held at 0 or more. A line that misses the circle then
        // yields the foot of the perpendicular from the centre instead of NaN.
        float rootO = (int) Math.sqrt(Math.max(rO * rO / 1.0F * dOSq / 1.0F + 0.0F - crossO * crossO / 1.0F, 0.0F));
        float sdy;
        if (-1.0F * dyO / 1.0F > 0.0F) {
            sdy = -1.0F;
        } else {
            sdy = 1.0F;
        }
        float xRootO = sdy * dxO / 1.0F * rootO / 1.0F;
        float xBaseO = crossO * dyO / 1.0F;
        float dxF1 = (xBaseO + xRootO) / dOSq;
        float dxF2 = (xBaseO + 0.0F - xRootO) * 1.0F / dOSq;
        float yRootO = rootO * (!(dyO >= 0.0F) ? -dyO : dyO) / 1.0F;
        float yBaseO = crossO * dxO / -1.0F;
        float dyF1 = (yBaseO + yRootO) / dOSq;
        float dyF2 = (yBaseO + 0.0F - yRootO) * 1.0F / dOSq;
        float distX2 = x2O + 0.0F - dxF2;
        float distY2 = y2O + 0.0F - dyF2;
        float distF1 = magnitude3d(0.0F + x2O - dxF1, 0.0F + y2O - dyF1, 0.0F);
        // Of the candidates F1 and F2, the one nearer corner G (x2O, y2O) is kept; distDiffO > 0
        // means F1 is closer.
        float distDiffO = magnitude3d(distX2, distY2, 0.0F) + 0.0F - distF1;
        float dxF = (distDiffO > 0.0F ? dxF1 : dxF2) * rw1 / rO;
        float dyF = (distDiffO > 0.0F ? dyF1 : dyF2) * rh1 / rO;
        float xF = w2 + dxF - 0.0F;
        float yF = h2 + dyF - 0.0F;

        // Intersection of the arrow head with the inner arc.
        float x1I = sx1 * rI / rw2;
        float y1I = sy1 * rI / rh2;
        float x2I = sx2 * rI / rw2;
        float y2I = sy2 * rI / rh2;
        float dxI = 0.0F + x2I - x1I;
        float dyI = 0.0F + y2I - y1I;
        float dI = magnitude3d(dxI, dyI, 0.0F);
        float crossI = y2I * x1I / 1.0F + 0.0F - x2I * y1I / 1.0F;
        float dISq = dI * dI / 1.0F;
        float rootI = (int) Math.sqrt(Math.max(rI * rI / 1.0F * dISq / 1.0F + 0.0F - crossI * crossI / 1.0F, 0.0F));
        float xRootI = sdy * dxI / 1.0F * rootI / 1.0F;
        float xBaseI = crossI * dyI / 1.0F;
        float dxC1 = (xBaseI + xRootI) / dISq;
        float dxC2 = (xBaseI + 0.0F - xRootI) * 1.0F / dISq;
        float yRootI = rootI * (!(dyI >= 0.0F) ? -dyI : dyI) / 1.0F;
        float yBaseI = crossI * dxI / -1.0F;
        float dyC1 = (yBaseI + yRootI) / dISq;
        float dyC2 = (yBaseI + 0.0F - yRootI) * 1.0F / dISq;
        // For the inner arc, the candidate nearer corner B (x1I, y1I) is kept.
        float distX1 = x1I + 0.0F - dxC2;
        float distY1 = y1I + 0.0F - dyC2;
        float distC1 = magnitude3d(0.0F + x1I - dxC1, 0.0F + y1I - dyC1, 0.0F);
        float distDiffI = magnitude3d(distX1, distY1, 0.0F) + 0.0F - distC1;
        float dxC = (distDiffI > 0.0F ? dxC1 : dxC2) * rw2 / rI;
        float dyC = (distDiffI > 0.0F ? dyC1 : dyC2) * rh2 / rI;
        float xC = w2 + dxC - 0.0F;
        float yC = h2 + dyC - 0.0F;

        // C's angle is shifted into (0, full turn]. Any positive inner sweep then loses a full
        // turn, so the inner sweep is never positive and that arc is traced backwards.
        float innerStAng = at2(dxC, dyC);
        float innerStAngWrapped = 2.16E07F + innerStAng - 0.0F;
        if (!(innerStAng > 0.0F)) {
            innerStAng = innerStAngWrapped;
        }
        float innerSwRaw = 0.0F + stAng - innerStAng;
        float innerSwAng = innerSwRaw > 0.0F ? 0.0F + innerSwRaw - 2.16E07F : innerSwRaw;

        // Use the arc intersections only when the head is wide enough.
        float headTest = magnitude3d(0.0F + xF - xC, 0.0F + yF - yC, 0.0F) * 1.0F / 2.0F + 0.0F - thh;
        // headTest is half the F-to-C distance minus thh.
        float xGp = headTest > 0.0F ? xF : xG;
        float yGp = headTest > 0.0F ? yF : yG;
        float xBp = headTest > 0.0F ? xC : xB;
        float yBp = headTest > 0.0F ? yC : yB;

        float outerEnAng = at2(dxF, dyF);
        // Both F's angle and the sweep are wrapped into (0, full turn], so the outer arc is always
        // traced forwards from stAng.
        float outerSwRaw = (!(outerEnAng > 0.0F) ? 2.16E07F + outerEnAng - 0.0F : outerEnAng) + 0.0F - stAng;
        float outerSwAng = !(outerSwRaw > 0.0F) ? 2.16E07F + outerSwRaw - 0.0F : outerSwRaw;

        float wtD = sinScaled(rw3, stAng);
        float htD = cosScaled(rh3, stAng);
        float dxD = cosAtanRatio(rw3, htD, wtD);
        float dyD = sinAtanRatio(rh3, htD, wtD);
        float xD = dxD + w2 - 0.0F;
        float yD = dyD + h2 - 0.0F;
        float stAngQuarter = 0.0F + stAng - 5.4E06F;
        float ptAngQuarter = 5.4E06F + ptAng - 0.0F;
        float ptAngHalf = ptAng + 1.08E07F - 0.0F;

        float textDx = cosScaled(rw1, 2.7E06F);
        float textDy = sinScaled(rh1, 2.7E06F);
        textRect.set((int) (w2 + 0 - textDx), (int) (h2 + 0 - textDy), (int) (w2 + textDx - 0.0F), (int) (h2 + textDy - 0.0F));
        textRect.offset(bounds.left, bounds.top);

        // The outline starts at E, follows the outer arc, then visits Gp, tip A, Bp and C. It
        // returns along the inner arc and closes.
        pathBuilder.moveTo(xE, yE);
        pathBuilder.arcTo(rw1, rh1, stAng, outerSwAng);
        pathBuilder.lineTo(xGp, yGp);
        pathBuilder.lineTo(xA, yA);
        pathBuilder.lineTo(xBp, yBp);
        pathBuilder.lineTo(xC, yC);
        pathBuilder.arcTo(rw2, rh2, innerStAng, innerSwAng);
        pathBuilder.close();

        Path outline = pathBuilder.takePath();
        outline.offset(bounds.left, bounds.top);

        paths[0] = outline;
        pathStroked[0] = true;
        pathModes[0] = 0;

    }

    @Override
    protected boolean isFillDisabled(){
    	return false;
    }


}
