/*
 * Computes the outline of a nine-toothed gear fitted to bounds and stores it as the single stroked
 * path. buildPath places teeth every 40 degrees on an ellipse inset from the half-extents by the
 * tooth height. Four teeth are computed fully and four more are their mirror images across the
 * vertical center line. The ninth, at the top, is built from one base point and its mirror. The
 * two adjust values set tooth height and tooth-top width as fractions of the shorter side;
 * textRect is set alongside the path, and both are shifted by the bounds origin at the end.
 */
package unnamed;

import android.graphics.Path;

/**
 * Builds the outline of a nine-toothed gear.
 */
public class Gear9Shape extends AbstractTrigShape
{

    /**
     * Reused by each buildPath call to accumulate the outline.
     */
    protected PathBuilder pathBuilder = new PathBuilder(); // Builds the path.

    /**
     * Returns either 10000 or 1763, the maximum value of the appropriate
     * adjustment value.
     *
     * @param adjustorIndex Index of the adjustment value.
     */
    @Override
    protected int getDefaultAdjust(int adjustorIndex) {
        // Index 0 gives the tooth-height default and 1 the tooth-top-width default; any other
        // index throws, consistent with getAdjustCount returning 2.
        switch (adjustorIndex) {
            case 0: return 10000;
            case 1: return 1763;
            default: throw new IndexOutOfBoundsException(Integer.toString(adjustorIndex));
        }
    }

    /**
     * Builds the path.
     */
    @Override
    protected void buildPath() {
        int height = bounds.height();
        int width = bounds.width();
        // Tooth sizes scale with the shorter side, so teeth keep their proportions on non-square
        // bounds.
        int side = Math.min(width, height);
        int ssd6x = side / 6;
        int ssd6y = side / 6;
        int ssd16 = side / 16;
        int ssd32 = side / 32;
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

        float adj1 = adjustValues[0];
        float adj2 = adjustValues[1];
        // Clamping keeps the tooth height within 20% of the shorter side (20000/100000) and the
        // top width within 2.679%. Example: side 300 with the defaults 10000 and 1763 gives th =
        // 30 and lFD = 5.289.
        float a1 = clamp(0.0F, adj1, 20000.0F);
        float a2 = clamp(0.0F, adj2, 2679.0F);
        // tooth height and width of a tooth's top
        float th = a1 * side / 100000.0F;
        float lFD = side * a2 / 100000.0F;
        // radii of the ellipse the teeth stand on
        float rh = hd2 + 0 - th;
        float rw = wd2 + 0 - th;
        // half the angle taken by one tooth
        float halfAngle = at2(0.0F + rw - rh > 0.0F ? rh : rw, 1.0F * th / 2.0F + 1.0F * lFD / 2.0F - 0.0F);

        // tooth at 310 degrees
        float ea1 = 1.86E07F - halfAngle;
        float eb1 = 1.86E07F + halfAngle - 0.0F;
        // at2 of the radius-scaled cosine and sine turns the nominal angle into the polar angle of
        // the matching ellipse point. ra is the ellipse's polar radius there, rw*rh/sqrt((rh
        // cos)^2 + (rw sin)^2), which gives base point (xa1, ya1) measured from the center (wd2,
        // hd2).
        float sa1 = at2(cosScaled(rw, ea1), sinScaled(rh, ea1));
        float ra1 = rw * rh / magnitude3d(cosScaled(rh, sa1), sinScaled(rw, sa1), 0.0F);
        float dxa1 = cosScaled(ra1, sa1);
        float dya1 = sinScaled(ra1, sa1);
        float xa1 = wd2 + dxa1 - 0.0F;
        float ya1 = dya1 + hd2 - 0.0F;
        float sb1 = at2(cosScaled(rw, eb1), sinScaled(rh, eb1));
        float rb1 = rw * rh / magnitude3d(cosScaled(rh, sb1), sinScaled(rw, sb1), 0.0F);
        float dxb1 = cosScaled(rb1, sb1);
        float dyb1 = sinScaled(rb1, sb1);
        float xb1 = dxb1 + wd2 - 0.0F;
        float yb1 = dyb1 + hd2 - 0.0F;
        float bdx1 = 0.0F + xa1 - xb1;
        float bdy1 = 0.0F + ya1 - yb1;
        magnitude3d(bdx1, bdy1, 0.0F);
        // dir is the direction of the tooth base from b to a. The top corners are offset from the
        // base corners by th and lFD along and across that direction, giving the four corners a,
        // ta, tb and b that the path visits.
        float dir1 = at2(bdy1, bdx1);
        float lSin1 = sinScaled(lFD, dir1);
        float lCos1 = cosScaled(lFD, dir1);
        float tSin1 = sinScaled(th, dir1);
        float tCos1 = cosScaled(th, dir1);
        float ytb1 = yb1 + lCos1 - 0.0F + tSin1 - 0.0F;
        float xtb1 = xb1 + lSin1 - 0.0F + 0.0F - tCos1;
        float yta1 = 0.0F + ya1 - lCos1 + tSin1 - 0.0F;
        float xta1 = 0.0F + xa1 - lSin1 + 0.0F - tCos1;

        // tooth at 350 degrees
        float ea2 = 2.1E07F - halfAngle;
        float eb2 = 2.1E07F + halfAngle - 0.0F;
        float sa2 = at2(cosScaled(rw, ea2), sinScaled(rh, ea2));
        float ra2 = rw * rh / magnitude3d(cosScaled(rh, sa2), sinScaled(rw, sa2), 0.0F);
        float dxa2 = cosScaled(ra2, sa2);
        float dya2 = sinScaled(ra2, sa2);
        float xa2 = dxa2 + wd2 - 0.0F;
        float ya2 = dya2 + hd2 - 0.0F;
        float sb2 = at2(cosScaled(rw, eb2), sinScaled(rh, eb2));
        float rb2 = rw * rh / magnitude3d(cosScaled(rh, sb2), sinScaled(rw, sb2), 0.0F);
        float dxb2 = cosScaled(rb2, sb2);
        float dyb2 = sinScaled(rb2, sb2);
        float xb2 = dxb2 + wd2 - 0.0F;
        float yb2 = dyb2 + hd2 - 0.0F;
        float bdx2 = 0.0F + xa2 - xb2;
        float bdy2 = 0.0F + ya2 - yb2;
        magnitude3d(bdx2, bdy2, 0.0F);
        float dir2 = at2(bdy2, bdx2);
        float lSin2 = sinScaled(lFD, dir2);
        float lCos2 = cosScaled(lFD, dir2);
        float tSin2 = sinScaled(th, dir2);
        float tCos2 = cosScaled(th, dir2);
        float ytb2 = yb2 + lCos2 - 0.0F + tSin2 - 0.0F;
        float xtb2 = xb2 + lSin2 - 0.0F + 0.0F - tCos2;
        float yta2 = 0.0F + ya2 - lCos2 + tSin2 - 0.0F;
        float xta2 = 0.0F + xa2 - lSin2 + 0.0F - tCos2;
        // sw1 is the sweep of the gap arc from tooth 1's b edge to tooth 2's a edge; sw2 to sw4
        // below follow the same pattern.
        float sw1 = sa2 + 0.0F - sb1;

        // tooth at 30 degrees
        float ea3 = 1.8E06F - halfAngle;
        float eb3 = 1.8E06F + halfAngle - 0.0F;
        float sa3 = at2(cosScaled(rw, ea3), sinScaled(rh, ea3));
        float ra3 = rw * rh / magnitude3d(cosScaled(rh, sa3), sinScaled(rw, sa3), 0.0F);
        float dxa3 = cosScaled(ra3, sa3);
        float dya3 = sinScaled(ra3, sa3);
        float xa3 = dxa3 + wd2 - 0.0F;
        float ya3 = dya3 + hd2 - 0.0F;
        float sb3 = at2(cosScaled(rw, eb3), sinScaled(rh, eb3));
        float rb3 = rw * rh / magnitude3d(cosScaled(rh, sb3), sinScaled(rw, sb3), 0.0F);
        float dxb3 = cosScaled(rb3, sb3);
        float dyb3 = sinScaled(rb3, sb3);
        float xb3 = dxb3 + wd2 - 0.0F;
        float yb3 = dyb3 + hd2 - 0.0F;
        float bdx3 = 0.0F + xa3 - xb3;
        float bdy3 = 0.0F + ya3 - yb3;
        magnitude3d(bdx3, bdy3, 0.0F);
        float dir3 = at2(bdy3, bdx3);
        float lSin3 = sinScaled(lFD, dir3);
        float lCos3 = cosScaled(lFD, dir3);
        float tSin3 = sinScaled(th, dir3);
        float tCos3 = cosScaled(th, dir3);
        float ytb3 = yb3 + lCos3 - 0.0F + tSin3 - 0.0F;
        float xtb3 = xb3 + lSin3 - 0.0F + 0.0F - tCos3;
        float yta3 = 0.0F + ya3 - lCos3 + tSin3 - 0.0F;
        float xta3 = 0.0F + xa3 - lSin3 + 0.0F - tCos3;
        float sw2 = sa3 + 0.0F - sb2;

        // tooth at 70 degrees
        float ea4 = 4.2E06F - halfAngle;
        float eb4 = 4.2E06F + halfAngle - 0.0F;
        float sa4 = at2(cosScaled(rw, ea4), sinScaled(rh, ea4));
        float ra4 = rw * rh / magnitude3d(cosScaled(rh, sa4), sinScaled(rw, sa4), 0.0F);
        float dxa4 = cosScaled(ra4, sa4);
        float dya4 = sinScaled(ra4, sa4);
        float xa4 = dxa4 + wd2 - 0.0F;
        float ya4 = dya4 + hd2 - 0.0F;
        float sb4 = at2(cosScaled(rw, eb4), sinScaled(rh, eb4));
        float rb4 = rw * rh / magnitude3d(cosScaled(rh, sb4), sinScaled(rw, sb4), 0.0F);
        float dxb4 = cosScaled(rb4, sb4);
        float dyb4 = sinScaled(rb4, sb4);
        float xb4 = dxb4 + wd2 - 0.0F;
        float yb4 = dyb4 + hd2 - 0.0F;
        float bdx4 = 0.0F + xa4 - xb4;
        float bdy4 = 0.0F + ya4 - yb4;
        magnitude3d(bdx4, bdy4, 0.0F);
        float dir4 = at2(bdy4, bdx4);
        float lSin4 = sinScaled(lFD, dir4);
        float lCos4 = cosScaled(lFD, dir4);
        float tSin4 = sinScaled(th, dir4);
        float tCos4 = cosScaled(th, dir4);
        float ytb4 = yb4 + lCos4 - 0.0F + tSin4 - 0.0F;
        float xtb4 = xb4 + lSin4 - 0.0F + 0.0F - tCos4;
        float yta4 = 0.0F + ya4 - lCos4 + tSin4 - 0.0F;
        float xta4 = 0.0F + xa4 - lSin4 + 0.0F - tCos4;
        float sw3 = sa4 + 0.0F - sb3;

        // the teeth from 110 to 230 degrees mirror those above
        float ea5 = 6.6E06F - halfAngle;
        float eb5 = 6.6E06F + halfAngle - 0.0F;
        float sa5 = at2(cosScaled(rw, ea5), sinScaled(rh, ea5));
        float sb5 = at2(cosScaled(rw, eb5), sinScaled(rh, eb5));
        // Mirroring uses width - x with the same y, so the tooth at 110 reuses tooth 4's points.
        // Only the start angles sb5 to sb8 are computed, because the gap sweeps repeat in reverse
        // order.
        float mxa4 = width + 0 - xa4;
        float mxta4 = width + 0 - xta4;
        float mxtb4 = width + 0 - xtb4;
        float sw4 = sa5 + 0.0F - sb4;
        float eb6 = 9E06F + halfAngle - 0.0F;
        float sb6 = at2(cosScaled(rw, eb6), sinScaled(rh, eb6));
        float mxa3 = width + 0 - xa3;
        float mxta3 = width + 0 - xta3;
        float mxtb3 = width + 0 - xtb3;
        float eb7 = 1.14E07F + halfAngle - 0.0F;
        float sb7 = at2(cosScaled(rw, eb7), sinScaled(rh, eb7));
        float mxa2 = width + 0 - xa2;
        float mxta2 = width + 0 - xta2;
        float mxtb2 = width + 0 - xtb2;
        float eb8 = 1.38E07F + halfAngle - 0.0F;
        float sb8 = at2(cosScaled(rw, eb8), sinScaled(rh, eb8));
        float mxb1 = width + 0 - xb1;
        float mxa1 = width + 0 - xa1;
        float mxta1 = width + 0 - xta1;
        float mxtb1 = width + 0 - xtb1;

        // tooth at 270 degrees
        float ea9 = 1.62E07F - halfAngle;
        // The top tooth needs only its b edge. Its a-side top corner xta9 mirrors the b side about
        // wd2, and both top corners sit th above yb9 and lFD in from the base, because at 270
        // degrees the tooth points straight up.
        float eb9 = halfAngle + 1.62E07F - 0.0F;
        float sb9 = at2(cosScaled(rw, eb9), sinScaled(rh, eb9));
        float rb9 = rw * rh / magnitude3d(cosScaled(rh, sb9), sinScaled(rw, sb9), 0.0F);
        float dxb9 = cosScaled(rb9, sb9);
        float dyb9 = sinScaled(rb9, sb9);
        float xb9 = wd2 + dxb9 - 0.0F;
        float yb9 = hd2 + dyb9 - 0.0F;
        float sa9 = at2(cosScaled(rw, ea9), sinScaled(rh, ea9));
        wd2 += 0;
        float xtb9 = 0.0F + xb9 - lFD;
        float xta9 = wd2 - dxb9 + lFD - 0.0F;
        float yt9 = 0.0F + yb9 - th;
        // sw5 spans the gap from the tooth at 230 to the top tooth; the same sweep is reused for
        // the symmetric gap from the top tooth back to tooth 1.
        float sw5 = 0.0F + sa9 - sb8;

        float midY1 = (yta1 + ytb1) / 2.0F;
        float midY2 = (yta2 + ytb2) / 2.0F;
        float midY3 = (yta3 + ytb3) / 2.0F;
        float midY4 = (yta4 + ytb4) / 2.0F;
        float ratio4 = (width + 0) / ((xta4 + xtb4) / 2.0F);
        float ratio3 = (width + 0) / ((xta3 + xtb3) / 2.0F);
        float ratio2 = (width + 0) / ((xta2 + xtb2) / 2.0F);
        width += 0;
        float ratio1 = width / ((xta1 + xtb1) / 2.0F);

        // The text box runs horizontally between tooth 1's b corner and its mirror, and vertically
        // from tooth 1's b corner down to tooth 3's. It is computed relative to the origin and
        // then moved by the bounds offset, like the path.
        textRect.set((int) mxb1, (int) yb1, (int) xb1, (int) yb3);
        textRect.offset(bounds.left, bounds.top);

        // Each tooth is drawn as base a, top a, top b, base b, followed by an elliptical arc over
        // the gap to the next tooth; mirrored teeth are walked in reverse corner order (tb, ta, a)
        // so the outline stays continuous.
        pathBuilder.moveTo(xa1, ya1);
        pathBuilder.lineTo(xta1, yta1);
        pathBuilder.lineTo(xtb1, ytb1);
        pathBuilder.lineTo(xb1, yb1);
        pathBuilder.addArc(rw, rh, sb1, sw1);
        pathBuilder.lineTo(xta2, yta2);
        pathBuilder.lineTo(xtb2, ytb2);
        pathBuilder.lineTo(xb2, yb2);
        pathBuilder.addArc(rw, rh, sb2, sw2);
        pathBuilder.lineTo(xta3, yta3);
        pathBuilder.lineTo(xtb3, ytb3);
        pathBuilder.lineTo(xb3, yb3);
        pathBuilder.addArc(rw, rh, sb3, sw3);
        pathBuilder.lineTo(xta4, yta4);
        pathBuilder.lineTo(xtb4, ytb4);
        pathBuilder.lineTo(xb4, yb4);
        pathBuilder.addArc(rw, rh, sb4, sw4);
        pathBuilder.lineTo(mxtb4, ytb4);
        pathBuilder.lineTo(mxta4, yta4);
        pathBuilder.lineTo(mxa4, ya4);
        pathBuilder.addArc(rw, rh, sb5, sw3);
        pathBuilder.lineTo(mxtb3, ytb3);
        pathBuilder.lineTo(mxta3, yta3);
        pathBuilder.lineTo(mxa3, ya3);
        pathBuilder.addArc(rw, rh, sb6, sw2);
        pathBuilder.lineTo(mxtb2, ytb2);
        pathBuilder.lineTo(mxta2, yta2);
        pathBuilder.lineTo(mxa2, ya2);
        pathBuilder.addArc(rw, rh, sb7, sw1);
        pathBuilder.lineTo(mxtb1, ytb1);
        pathBuilder.lineTo(mxta1, yta1);
        pathBuilder.lineTo(mxa1, ya1);
        pathBuilder.addArc(rw, rh, sb8, sw5);
        pathBuilder.lineTo(xta9, yt9);
        pathBuilder.lineTo(xtb9, yt9);
        pathBuilder.lineTo(xb9, yb9);
        pathBuilder.addArc(rw, rh, sb9, sw5);
        // Closing joins the end of the last arc back to tooth 1's starting base point.
        pathBuilder.close();
        // One path only.
        Path p = pathBuilder.takePath();
        // Offsetting once after building keeps all the geometry above relative to the top-left
        // corner of bounds.
        p.offset(bounds.left, bounds.top);
        // Only slot 0 is filled, matching getPathCount returning 1.
        paths[0] = p;
        pathStroked[0] = true;
        pathModes[0] = 0;
    }

    @Override
    public int getAdjustCount() {
        // Two adjust values, indexed as in getDefaultAdjust.
        return 2;
    }

    @Override
    public int getPathCount() {
        return 1;
    }

    @Override
    protected boolean isFillDisabled() {
        return false;
    }
}
