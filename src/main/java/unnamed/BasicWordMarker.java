package unnamed;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * A metafile brush: selecting it makes the shapes that follow fill with its colour. A hollow
 * brush (style 1) fills with a clear colour.
 */
public class BasicWordMarker implements WordMarker, PaintModifier {

	private int color;

	public BasicWordMarker(int style, int color, int hatch) {
		// Same byte order as the pen: the record's low byte is red.
		this.color = Color.argb(style == 1 ? 0 : 0xff, Color.blue(color), Color.green(color),
				Color.red(color));
	}

	@Override
	public void applyTo(Paint p) {
		p.setStyle(Paint.Style.FILL);
		p.setColor(color);
	}
}
