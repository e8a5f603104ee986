/*
 * Builds the outline of a curved arrow as one closed path from five adjust values, recomputed on
 * each buildPath call from the current bounds. buildPath derives outer, inner and shaft-centre
 * ellipse radii from the shaft width and head size, and normalizes the angles. It then finds where
 * the base of the arrow head meets both ellipses and traces the outer start, the inner arc, the
 * head and the outer arc. Every point and the text rectangle are computed with the bounds'
 * top-left as origin, then shifted by bounds.left and bounds.top.
 */
package unnamed;

import android.graphics.Path;

public class LeftCircularArrowShape extends AbstractTrigShape {
	@Override
	public int getPathCount() {
		return 1;
	}
	@Override
	protected int getDefaultAdjust(final int index) {
		switch(index) {
			case(0): {
				return 12500;
			}
			case(1): {
				return -1142319;
			}
			case(2): {
				return 1142319;
			}
			case(3): {
				return 10800000;
			}
			case(4): {
				return 12500;
			}
			default: {
				throw new IndexOutOfBoundsException(Integer.toString(index));
			}
		}
	}
	@Override
	protected boolean isFillDisabled() {
		return false;
	}
	@Override
	public int getAdjustCount() {
		return 5;
	}
	protected PathBuilder pathBuilder = new PathBuilder();

	@SuppressWarnings("unused")
	@Override
	protected void buildPath() {
		final int h = bounds.height();
		final int w = bounds.width();

		final int wh = Math.min(w, h);
		final int chCr = wh / 6;
		final int chCd = wh / 6;
		final int chCc = wh / 16;
		final int chCd2 = wh / 32;
		final int char2 = h / 2;
		final int char3 = h / 3;
		final int char4 = h / 4;
		final int char5 = h / 5;
		final int char6 = h / 6;
		final int char8 = h / 8;
		final int w2 = w / 2;
		final int w3 = w / 3;
		final int w4 = w / 4;
		final int w5 = w / 5;
		final int w6 = w / 6;
		final int w8 = w / 8;
		final int w12 = w / 12;
		final int w32 = w / 32;

		final float adj1 = adjustValues[0];
		final float adj2 = adjustValues[1];
		final float adj3 = adjustValues[2];
		final float adj4 = adjustValues[3];
		// headAdj is limited first because it bounds widthAdj at twice its value; angles treat
		// 21600000 as a full turn, which every wrap step below adds or subtracts.
		final float headAdj = clamp(0F, adjustValues[4], 25000F);
		final float widthAdj = clamp(0F, adj1, 2F * headAdj / 1F);
		final float endAngle = clamp(1F, adj3, 21600000F);
		final float startAngle = clamp(0F, adj4, 21600000F);

		// Example, w=800, h=600, defaults: wh=600, spw=75, hr=75, r3=37.5, so outer radii
		// x2=362.5, y2=262.5, inner x1=287.5, y1=187.5, shaft centre x3=325, y3=225.
		final float spw = widthAdj * wh / 100000F;
		final float hr = wh * headAdj / 100000F;
		final float r3 = 1F * spw / 2F;
		// Outer radii are the half-sizes less the head's overhang beyond the shaft edge (hr - r3);
		// inner radii sit one shaft width further in.
		final float x2 = w2 + r3 - hr;
		final float y2 = char2 + r3 - hr;
		final float x1 = 0F + x2 - spw;
		final float y1 = 0F + y2 - spw;
		final float x3 = x1 + r3 - 0F;
		final float y3 = r3 + y1 - 0F;

		// Point at endAngle on the shaft-centre ellipse, relative to the centre (w2, char2); (xc1,
		// yc1) becomes the head's centre.
		final float sa2 = sinScaled(x3, endAngle);
		final float ca2 = cosScaled(y3, endAngle);
		final float cax2 = cosAtanRatio(x3, ca2, sa2);
		final float say2 = sinAtanRatio(y3, ca2, sa2);
		final float xc1 = w2 + cax2 - 0F;
		final float yc1 = char2 + say2 - 0F;

		// angle at which the arrow tip meets the inner ellipse
		final float innerRadius = Math.min(x1, y1);
		final float xcSq = cax2 * cax2 / 1F;
		final float ycSq = say2 * say2 / 1F;
		final float innerRadiusSq = innerRadius * innerRadius / 1F;
		final float xcDiff = 0F + xcSq - innerRadiusSq;
		final float innerTipAngle = at2(1F,
				(1F + (int) Math.sqrt(1F - (0F + ycSq - innerRadiusSq) * xcDiff / xcSq * 1F / ycSq))
				/ (1F * xcDiff / cax2 * 1F / say2));
		// The next steps bring sweep into (-10800000, 10800000]: tip 1000000 and endAngle 1142319
		// give -142319, then 21457681, then past half a turn back to -142319.
		float sweep = (!(innerTipAngle > 0F) ? 21600000F + innerTipAngle - 0F : innerTipAngle) + 0F - endAngle;
		final float sweepPlus = 21600000F + sweep - 0F;
		if (!(sweep > 0F)) {
			sweep = sweepPlus;
		}
		final float sweepMinus = 0F + sweep - 21600000F;
		if (0F + sweep - 10800000F > 0F) {
			sweep = sweepMinus;
		}
		// The offset -|adj2| is bounded by -|sweep| and 0, so the tip moves back from endAngle by
		// at most |sweep|; default adj2 gives endAngle - 1142319 unless |sweep| is smaller.
		final float arrowAngle = clamp((!(sweep >= 0F) ? -sweep : sweep) * -1F / 1F,
				(!(adj2 >= 0F) ? -adj2 : adj2) * -1F / 1F, 0F) + endAngle - 0F;

		final float sinArrow = sinScaled(x3, arrowAngle);
		final float cosArrow = cosScaled(y3, arrowAngle);
		final float arrowCat = cosAtanRatio(x3, cosArrow, sinArrow);
		final float arrowSat = sinAtanRatio(y3, cosArrow, sinArrow);
		final float tipX = w2 + arrowCat - 0F;
		final float tipY = arrowSat + char2 - 0F;

		// Same four-call pattern as the tip, on the outer and then inner radii at startAngle: the
		// two corners of the shaft's start.
		final float sinOuterStart = sinScaled(x2, startAngle);
		final float cosOuterStart = cosScaled(y2, startAngle);
		final float outerStartCat = cosAtanRatio(x2, cosOuterStart, sinOuterStart);
		final float outerStartSat = sinAtanRatio(y2, cosOuterStart, sinOuterStart);
		final float outerStartX = w2 + outerStartCat - 0F;
		final float outerStartY = outerStartSat + char2 - 0F;

		final float sinInnerStart = sinScaled(x1, startAngle);
		final float cosInnerStart = cosScaled(y1, startAngle);
		final float innerStartCat = cosAtanRatio(x1, cosInnerStart, sinInnerStart);
		final float innerStartSat = sinAtanRatio(y1, cosInnerStart, sinInnerStart);
		final float innerStartX = w2 + innerStartCat - 0F;
		final float innerStartY = innerStartSat + char2 - 0F;

		// headCos2 and headSin2 equal headCos and headSin, so the head's two base corners lie hr
		// apart on opposite sides of (xc1, yc1); the four deltas re-express them relative to the
		// centre.
		final float headCos = cosScaled(hr, arrowAngle);
		final float headSin = sinScaled(hr, arrowAngle);
		float headOuterX = headCos + xc1 - 0F;
		float headOuterY = headSin + yc1 - 0F;
		final float headCos2 = cosScaled(hr, arrowAngle);
		final float headSin2 = sinScaled(hr, arrowAngle);
		float headInnerX = xc1 + 0F - headCos2;
		final float headInnerY = yc1 + 0F - headSin2;
		final float innerDx = 0F + headInnerX - w2;
		final float innerDy = 0F + headInnerY - char2;
		final float outerDx = 0F + headOuterX - w2;
		final float outerDy = 0F + headOuterY - char2;

		// intersection of the arrow head base with the outer ellipse
		final float outerRadius = Math.min(x2, y2);
		// Scaling x by outerRadius/x2 and y by outerRadius/y2 maps the ellipse onto a circle, so
		// the line-circle formula x = (D*dy ± sgn(dy)*dx*root)/dr² applies, with D = ox1*oy2 -
		// oy1*ox2; sdelta below is sgn(ody) with zero counted positive.
		final float ox1 = innerDx * outerRadius / x2;
		final float oy1 = innerDy * outerRadius / y2;
		final float ox2 = outerDx * outerRadius / x2;
		final float oy2 = outerDy * outerRadius / y2;
		final float odx = 0F + ox2 - ox1;
		final float ody = 0F + oy2 - oy1;
		final float odr = magnitude3d(odx, ody, 0F);
		final float oDet = ox1 * oy2 / 1F + 0F - oy1 * ox2 / 1F;
		final float odrSq = odr * odr / 1F;
		// Math.max holds a negative discriminant at 0 so sqrt never sees a negative value and
		// returns NaN.
		final float oRoot = (int) Math.sqrt(Math.max(outerRadius * outerRadius / 1F * odrSq / 1F + 0F - oDet * oDet / 1F, 0F));
		final float sdelta;
		if (-1F * ody / 1F > 0F) {
			sdelta = -1F;
		} else {
			sdelta = 1F;
		}
		final float oxTerm = sdelta * odx / 1F * oRoot / 1F;
		final float oDetDy = oDet * ody / 1F;
		final float outerX1 = (oDetDy + oxTerm) / odrSq;
		final float outerX2 = (oDetDy + 0F - oxTerm) * 1F / odrSq;
		final float oyTerm = oRoot * (!(ody >= 0F) ? -ody : ody) / 1F;
		final float oDetDx = oDet * odx / -1F;
		final float outerY1 = (oDetDx + oyTerm) / odrSq;
		final float outerY2 = (oDetDx + 0F - oyTerm) * 1F / odrSq;
		final float outerGapX = ox2 + 0F - outerX2;
		final float outerGapY = oy2 + 0F - outerY2;
		final float outerDist1 = magnitude3d(0F + ox2 - outerX1, 0F + oy2 - outerY1, 0F);
		// The hit nearer the head's outer corner (ox2, oy2) is kept, the first when the difference
		// is positive, then scaled back to ellipse coordinates.
		final float outerDistDiff = magnitude3d(outerGapX, outerGapY, 0F) + 0F - outerDist1;
		final float outerHitX = (outerDistDiff > 0F ? outerX1 : outerX2) * x2 / outerRadius;
		final float outerHitY = (outerDistDiff > 0F ? outerY1 : outerY2) * y2 / outerRadius;
		final float outerEndX = w2 + outerHitX - 0F;
		final float outerEndY = char2 + outerHitY - 0F;

		// intersection of the arrow head base with the inner ellipse
		final float ix1 = innerDx * innerRadius / x1;
		final float iy1 = innerDy * innerRadius / y1;
		final float ix2 = outerDx * innerRadius / x1;
		final float iy2 = outerDy * innerRadius / y1;
		final float idx = 0F + ix2 - ix1;
		final float idy = 0F + iy2 - iy1;
		final float idr = magnitude3d(idx, idy, 0F);
		final float iDet = iy2 * ix1 / 1F + 0F - ix2 * iy1 / 1F;
		final float idrSq = idr * idr / 1F;
		final float iRoot = (int) Math.sqrt(Math.max(innerRadius * innerRadius / 1F * idrSq / 1F + 0F - iDet * iDet / 1F, 0F));
		final float ixTerm = sdelta * idx / 1F * iRoot / 1F;
		final float iDetDy = iDet * idy / 1F;
		final float innerX1 = (iDetDy + ixTerm) / idrSq;
		final float innerX2 = (iDetDy + 0F - ixTerm) * 1F / idrSq;
		final float iyTerm = iRoot * (!(idy >= 0F) ? -idy : idy) / 1F;
		final float iDetDx = iDet * idx / -1F;
		final float innerY1 = (iDetDx + iyTerm) / idrSq;
		final float innerY2 = (iDetDx + 0F - iyTerm) * 1F / idrSq;
		final float innerGapX = ix1 + 0F - innerX2;
		final float innerGapY = iy1 + 0F - innerY2;
		final float innerDist1 = magnitude3d(0F + ix1 - innerX1, 0F + iy1 - innerY1, 0F);
		final float innerDistDiff = magnitude3d(innerGapX, innerGapY, 0F) + 0F - innerDist1;
		final float innerHitX = (innerDistDiff > 0F ? innerX1 : innerX2) * x1 / innerRadius;
		final float innerHitY = (innerDistDiff > 0F ? innerY1 : innerY2) * y1 / innerRadius;
		final float innerEndX = w2 + innerHitX - 0F;
		final float innerEndY = char2 + innerHitY - 0F;

		// With innerEndAngle made positive and innerSweep wrapped above 0, innerArcStart is
		// startAngle or a full turn more, and the arc runs backwards by innerSweep to the inner
		// end point.
		float innerEndAngle = at2(innerHitX, innerHitY);
		final float innerEndAnglePlus = 21600000F + innerEndAngle - 0F;
		if (!(innerEndAngle > 0F)) {
			innerEndAngle = innerEndAnglePlus;
		}
		float innerSweep = 0F + startAngle - innerEndAngle;
		final float innerSweepPlus = 21600000F + innerSweep - 0F;
		if (!(innerSweep > 0F)) {
			innerSweep = innerSweepPlus;
		}
		final float innerArcStart = innerEndAngle + innerSweep - 0F;
		final float innerArcSweep = 0F - innerSweep;

		// when the head is narrower than the shaft, use the shaft edge points
		final float headGap = magnitude3d(0F + outerEndX - innerEndX, 0F + outerEndY - innerEndY, 0F) * 1F / 2F + 0F - hr;
		if (headGap > 0F) {
			headOuterX = outerEndX;
		}
		if (headGap > 0F) {
			headOuterY = outerEndY;
		}
		if (headGap > 0F) {
			headInnerX = innerEndX;
		}
		final float headInnerYEnd = headGap > 0F ? innerEndY : headInnerY;

		// outerSweep is made non-positive, so outerArcStart lands on the outer end angle and the
		// arc runs forward by -outerSweep back to startAngle.
		final float outerEndAngle = at2(outerHitX, outerHitY);
		float outerSweep = (!(outerEndAngle > 0F) ? 21600000F + outerEndAngle - 0F : outerEndAngle) + 0F - startAngle;
		final float outerSweepMinus = 0F + outerSweep - 21600000F;
		if (outerSweep > 0F) {
			outerSweep = outerSweepMinus;
		}
		final float outerArcStart = startAngle + outerSweep - 0F;
		final float outerArcSweep = 0F - outerSweep;

		final float sinMid = sinScaled(x3, startAngle);
		final float cosMid = cosScaled(y3, startAngle);
		final float midCat = cosAtanRatio(x3, cosMid, sinMid);
		final float midSat = sinAtanRatio(y3, cosMid, sinMid);
		final float midStartX = midCat + w2 - 0F;
		final float midStartY = midSat + char2 - 0F;
		final float startPlus90 = startAngle + 5400000F - 0F;
		final float arrowMinus90 = 0F + arrowAngle - 5400000F;
		final float arrowPlus180 = arrowAngle + 10800000F - 0F;

		// The text box is centred on (w2, char2), with half-extents from the outer radii at
		// 2700000, an eighth of a turn.
		final float textDx = cosScaled(x2, 2700000F);
		final float textDy = sinScaled(y2, 2700000F);
		textRect.set((int) (w2 + 0 - textDx), (int) (char2 + 0 - textDy), (int) (w2 + textDx - 0F), (int) (char2 + textDy - 0F));
		textRect.offset(bounds.left, bounds.top);

		// Outline order: outer start, inner start, inner arc, head inner corner, tip, head outer
		// corner, outer end, outer arc, then close.
		pathBuilder.moveTo(outerStartX, outerStartY);
		pathBuilder.lineTo(innerStartX, innerStartY);
		pathBuilder.addArc(x1, y1, innerArcStart, innerArcSweep);
		pathBuilder.lineTo(headInnerX, headInnerYEnd);
		pathBuilder.lineTo(tipX, tipY);
		pathBuilder.lineTo(headOuterX, headOuterY);
		pathBuilder.lineTo(outerEndX, outerEndY);
		pathBuilder.addArc(x2, y2, outerArcStart, outerArcSweep);
		pathBuilder.close();

		final Path path = pathBuilder.takePath();
		// Shifted by the bounds origin, since every point above was computed from (0, 0).
		path.offset(bounds.left, bounds.top);
		paths[0] = path;
		pathStroked[0] = true;
		pathModes[0] = 0;
	}
}
