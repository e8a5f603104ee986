/*
 * Builds a ribbon from elliptical arcs in the 21600-unit space. Three adjust values drive a chain
 * of derived coordinates that feed five paths: a closed outline of three arc runs joined by
 * straight lines, two open arc-plus-line pieces, and two vertical segments at x = adj1 and x =
 * oval1x. Each path is scaled by bounds/21600 and shifted to the bounds origin. The text area is
 * the box from (adj1, adj2) to (oval1x, oval13y), mapped the same way and cut to int.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class EllipseRibbonGeometry extends AbstractAngleShape {

	@Override
	public int getAdjustCount() {
		return 3;
	}

	@Override
	public int getPathCount() {
		return 5;
	}

	/**
	 * Defaults are adj1 5400, adj2 5400 and adj3 18900; an index outside 0..2 throws.
	 */
	@Override
	protected int getDefaultAdjust(int pIndex) {
		switch (pIndex) {
		case 0:
			return 5400;
		case 1:
			return 5400;
		case 2:
			return 18900;
		default:
			throw new IndexOutOfBoundsException(Integer.toString(pIndex));
		}
	}

	@Override
	protected void buildPath() {
        PointF point0 = new PointF();
        // Twenty-four floats fit the largest call, the outline's arc data of three runs of four
        // pairs.
        float[] points = new float[24];

        Matrix m = new Matrix();
        // Bounds 216 wide at left 0 give hr 0.01, so with default values the text box spans x 54
        // to 162.
        float hr = (float)bounds.width() / 21600.0f;
        float vr = (float)bounds.height() / 21600.0f;
        float dx = (float)bounds.left;
        float dy = (float)bounds.top;
        m.preScale(hr, vr);
        m.postTranslate(dx, dy);

        float adj1 = adjustValues[0];
        float adj2 = adjustValues[1];
        float adj3 = adjustValues[2];

        Path path;

        float w2 = 10800.0f;
        float cx = 0.0f;
        // With cx fixed at 0, a8x is -10800; each arc run opens with the x values a8x and 32400.
        float a8x = cx-w2;
        float a8y = 21600 - adj3;
        // With adj3 at 18900, a8y is 2700 and n8 is 2700*30573/4096, about 20153.1 in float
        // arithmetic, so oval9y below is 21600 - 40306.2 = -18706.2.
        float n8 = a8y*30573/4096;
        float oval9y = 21600 - n8 * 2.0f/1.0f;
        float an9x = n8 + adj3  - cx;
        float oval14y = 21600 + n8 - adj2;
        float oval10y = (21600 - adj2) * 1.0f/2.0f + n8 - cx;
        float oval11y = an9x + adj2 - 21600;
        float oval12y = (adj1 + 2700) -cx;
        // Both values mirror across the width: adj1 5400 gives oval1x 16200, and oval12y = 5400 +
        // 2700 = 8100 gives oval2x 13500.
        float oval2x = 21600-oval12y;
        float oval1x = 21600-adj1;
        // Calls ellipseY at horizontal distance 10800 - adj1 and adds 21600 - n8; the result also
        // sets the lower text edge.
        float oval13y = ellipseY(cx+w2-adj1,21600, n8) + 21600 - n8;
        float a25y = oval13y + n8-oval11y;
        float oval2y = adj3 + n8-oval11y;
        float oval12e = ellipseY(w2+cx-oval12y,21600, n8);
        float a34y = adj2 + oval12e - n8;
        float a30y = (oval13y + adj2) - 21600;
        float a34H = oval12e + 21600 - an9x;
        float a17y = 21600 - (n8 + an9x - cx);
        float a31y = a17y + oval11y - n8;
        float a4y = a8y + oval14y - n8;
        float a20y = oval14y + a17y - n8;
        float a10y = 21600 - (an9x + 2391.0f * n8 / 32768.0f - oval10y);
        float an10x = (cx + oval11y - oval10y) * 2.0f / 3.0f;
        float a32y = cx + adj2 - an10x;
        Math.min(adj3 + cx - an10x, 20925.0f);
        float a36y = 8100.0f + cx - 4.0f;

        path = new Path();
        point0.set(0,0);
        pathStroked[0] = true;
        points[0] = a8x; points[1] = a20y; points[2] = 32400; points[3] = a4y;
        points[4] = 0; points[5] = oval2y; points[6] = adj1; points[7] = a25y;
        points[8] = a8x; points[9] = oval9y;
        points[10] = 32400; points[11] = 21600;
        points[12] = adj1; points[13] = oval13y;
        points[14] = oval1x; points[15] = oval13y;
        points[16] = a8x; points[17] = a20y;
        points[18] = 32400; points[19] = a4y; points[20] = oval1x; points[21] = a25y;
        points[22] = 21600; points[23] = oval2y;
        // The 24 floats form three runs of four pairs; each run gives a8x and 32400 with a y, then
        // two endpoint pairs.
        PathDataApplier.arcToCenterEndpointLarge(path, point0, points, 24);

        // Two lines go to (18900, a10y) and (21600, 0) before the upper arc runs start.
        points[0] = 18900; points[1] = a10y;
        points[2] = 21600; points[3] = 0;
        PathDataApplier.lineTo(path, point0, points, 4);

        points[0] = a8x; points[1] = a17y;
        points[2] = 32400; points[3] = a8y;
        points[4] = 21600; points[5] = 0; points[6] = oval2x; points[7] = a34H;
        points[8] = a8x; points[9] = a31y;
        points[10] = 32400; points[11] = adj2;
        points[12] = oval2x; points[13] = a34y;
        points[14] = oval12y; points[15] = a34y;
        points[16] = a8x; points[17] = a17y;
        points[18] = 32400; points[19] = a8y; points[20] = oval12y; points[21] = a34H;
        points[22] = 0; points[23] = 0;
        PathDataApplier.arcToCenterEndpointPositive(path, point0, points, 24);

        // This last point mirrors the 18900 one (21600 - 18900 = 2700); close then joins back to
        // the start.
        points[0] = 2700; points[1] = a10y;
        PathDataApplier.lineTo(path, point0, points, 2);

        path.close();
        path.transform(m);
        paths[0] = path;

        path = new Path();
        point0.set(0,0);
        pathStroked[1] = true;
        points[0] = a8x; points[1] = a31y; points[2] = 32400; points[3] = adj2;
        points[4] = oval12y; points[5] = a34y; points[6] = adj1; points[7] = a30y;
        PathDataApplier.arcToCenterEndpointPositive(path, point0, points, 8);
        pathModes[1] = -1;
        points[0] = oval12y; points[1] = a34H;
        PathDataApplier.lineTo(path, point0, points, 2);
        path.transform(m);
        paths[1] = path;

        path = new Path();
        point0.set(0,0);
        pathStroked[2] = true;
        // Same arc data as path 1, but through the mirrored points oval2x and oval1x and with the
        // large-arc call.
        points[0] = a8x; points[1] = a31y; points[2] = 32400; points[3] = adj2;
        points[4] = oval2x; points[5] = a34y; points[6] = oval1x; points[7] = a30y;
        PathDataApplier.arcToCenterEndpointLarge(path, point0, points, 8);
        pathModes[2] = -1;
        points[0] = oval2x; points[1] = a34H;
        PathDataApplier.lineTo(path, point0, points, 2);
        path.transform(m);
        paths[2] = path;

        path = new Path();
        point0.set(0,0);
        pathStroked[3] = true;
        // Draws an open segment at x = adj1 from a25y to a30y; path 4 repeats this at oval1x.
        points[0] = adj1; points[1] = a25y;
        PathDataApplier.moveTo(path, point0, points, 2);
        pathModes[3] = -1;
        points[0] = adj1; points[1] = a30y;
        PathDataApplier.lineTo(path, point0, points, 2);
        path.transform(m);
        paths[3] = path;

        path = new Path();
        point0.set(0,0);
        pathStroked[4] = true;
        points[0] = oval1x; points[1] = a25y;
        PathDataApplier.moveTo(path, point0, points, 2);
        pathModes[4] = -1;
        points[0] = oval1x; points[1] = a30y;
        PathDataApplier.lineTo(path, point0, points, 2);
        path.transform(m);
        paths[4] = path;

        // text rectangle
        textRect.set(
        		(int)(adj1 * hr + dx),
        		(int)(adj2 * vr + dy),
        		(int)(oval1x * hr + dx),
        		(int)(oval13y * vr + dy)
        );
	}

}
