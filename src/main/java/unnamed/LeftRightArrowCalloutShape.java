/*
 * Builds the outline of a double arrow pointing left and right, whose shaft is crossed by a
 * full-height bar, from four adjust values. adj1 sets the arrowhead height, adj0 the shaft
 * thickness, adj2 the arrowhead length and adj3 the bar width. Text goes in the bar.
 */
package unnamed;

import android.graphics.Path;

/**
 * Left-right arrow crossed by a full-height vertical bar.
 */
public class LeftRightArrowCalloutShape extends AbstractTrigShape {
	protected PathBuilder pathBuilder = new PathBuilder();

	@Override
	protected int getDefaultAdjust(int index) {
		switch (index) {
		default:
			throw new IndexOutOfBoundsException(Integer.toString(index));
		case 0:
			return 25000;
		case 1:
			return 25000;
		case 2:
			return 25000;
		case 3:
			return 48123;
		}
	}

	@Override
	protected void buildPath() {
		int h = bounds.height();
		int w = bounds.width();
		int min = Math.min(w, h);
		int xMarg = min / 6;
		int yMarg = min / 6;
		int xMarg2 = min / 16;
		int yMarg2 = min / 32;
		int xRight = w / 2;
		int xCenterLeft = w / 3;
		int xCenterRight = w / 4;
		int xLeft = w / 5;
		int yBot = h / 2;
		int yCenterBot = h / 3;
		int yCenterTop = h / 4;
		int yTop = h / 5;
		float adj0 = adjustValues[0];
		float adj1 = adjustValues[1];
		float adj2 = adjustValues[2];
		float adj3 = adjustValues[3];
		// The adjusts are clamped in this order because later bounds use earlier results: the
		// shaft bound is twice the head value, and the bar bound shrinks by the head length. On a
		// 400x200 box (min 200) the caps are 50000 for adj1 and 100000 for adj2, and the defaults
		// lie within them. The adj3 cap then becomes 100000 - 25000 = 75000.
		float vdha3 = clamp(0, adj1, (50000 * h) / (min));
		float vdha2 = clamp(0, adj0, 2.0F * vdha3 / 1.0F);
		float vdha4 = clamp(0, adj2, (50000 * w) / (min));
		float vdha5 = clamp(0, adj3, 100000 - (vdha4 * min) / xRight);
		// With those defaults, the head spans y 50 to 150 around yBot 100 and the shaft spans y 75
		// to 125. The heads end 50 px in from each side, and the bar runs from x 103.75 to 296.25.
		float vdha2VscPix = (vdha3 * min) / 100000;
		float vdha2HscPix = (vdha2 * min) / 200000;
		float vdha2Top = yBot - vdha2VscPix;
		float vdha2Mid1 = yBot - vdha2HscPix;
		float vdha2Mid2 = yBot + vdha2HscPix;
		float vdha2Bot = yBot + vdha2VscPix;
		float vdha4HscPix = (vdha4 * min) / 100000;
		float vdha5Left = w - vdha4HscPix;
		float vdha5Center1 = (vdha5 * w) / 200000;
		float vdha5Center2 = xRight - vdha5Center1;
		float vdha5Center3 = xRight + vdha5Center1;
		// The int casts truncate, so in that example the text rectangle spans x 103 to 296.
		textRect.set(((int) vdha5Center2), 0, ((int) vdha5Center3), h);
		textRect.offset(bounds.left, bounds.top);
		pathBuilder.moveTo(0, yBot); // 0
		pathBuilder.lineTo(vdha4HscPix, vdha2Top); // 1
		pathBuilder.lineTo(vdha4HscPix, vdha2Mid1); // 2
		pathBuilder.lineTo(vdha5Center2, vdha2Mid1); // 3
		pathBuilder.lineTo(vdha5Center2, 0); // 4
		pathBuilder.lineTo(vdha5Center3, 0); // 5
		pathBuilder.lineTo(vdha5Center3, vdha2Mid1); // 6
		pathBuilder.lineTo(vdha5Left, vdha2Mid1); // 7
		pathBuilder.lineTo(vdha5Left, vdha2Top); // 8
		pathBuilder.lineTo(w, yBot); // 9
		pathBuilder.lineTo(vdha5Left, vdha2Bot); // 10
		pathBuilder.lineTo(vdha5Left, vdha2Mid2); // 11
		pathBuilder.lineTo(vdha5Center3, vdha2Mid2); // 12
		pathBuilder.lineTo(vdha5Center3, h); // 13
		pathBuilder.lineTo(vdha5Center2, h); // 14
		pathBuilder.lineTo(vdha5Center2, vdha2Mid2); // 15
		pathBuilder.lineTo(vdha4HscPix, vdha2Mid2); // 16
		pathBuilder.lineTo(vdha4HscPix, vdha2Bot); // 17
		pathBuilder.close();
		Path path = pathBuilder.takePath();
		path.offset(bounds.left, bounds.top);
		paths[0] = path;
		pathStroked[0] = true;
		pathModes[0] = 0;
	}

	@Override
	public int getAdjustCount() {
		return 4;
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
