/*
 * A paragraph margin span that draws a bullet on the first line only: a text glyph when bulletType
 * is 0, or a filled circle otherwise. An optional highlight strip is drawn just left of the
 * bullet. The span widens that line's leading margin by the bullet's width, with a zoom-scaled
 * minimum. Fields are externalized after the superclass's data as a version long, a flag int and
 * only those fields that differ from the initDefaults values.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;

public class WordBulletSpan extends IndentSpan implements Sizable {
	
	private static final long serialVersionUID = 766322121L;
	// default paint color
	private int color;
	private String spanText;
	//number type of bullet
	private int bulletType;
	//size of bullet
	private int bulletSizePt;
	//how text will align
	private boolean justification = false;
	//width to fit the text
	int width2Fit;
	int textPosPixels;
	int bulletPosPixels;
	
	private int highlight;
	private ArrayList tabs;
	
	private boolean bold = false;

	private Paint measurePaint = new Paint();
	
	public void setBold(boolean bold) {
		this.bold = bold;
	}					
	
	@Override
	public void setIntValue(int value) {
		width2Fit = value;
	}

	@Override
	public void setFloatValue(float zoomScale) {
		this.zoomScale = zoomScale;
	}

	public WordBulletSpan(int firstIndent, int leftIndent, float zoomScale,
			String bullet, int color, int highlightColor, int bulletType, 
			int bulletSize, ArrayList tabs, boolean bold) {
		super(firstIndent, leftIndent, zoomScale);
		this.spanText = bullet;
		this.color = color;
		this.highlight = highlightColor;
		this.bold = bold;
		
		// Below, bulletSize is halved: e.g. 24 gives 12 and 1 gives 0 by integer division, while
		// zero or negative falls back to 12.
		this.bulletType = bulletType;
		//default bullet size is 12 points
		this.bulletSizePt = bulletSize <= 0 ? 12 : bulletSize / 2;
		
		this.tabs = tabs;
	}

	/**
	 * Draws highlight if it's needed
	 * 
	 * @param c
	 * @param top
	 * @param bottom
	 * @param left
	 */
	private void drawHighlight(Canvas c, int top, int bottom,
			int left) {
		if (highlight != 0) {
			Paint highlightPaint = new Paint();
			highlightPaint.setColor(highlight);
			RectF r = new RectF();
			// The strip is 5 * zoomScale wide and ends at the bullet's x; e.g. zoom 2 and left 40
			// cover 30 to 40.
			r.left = left - (int)(5 * zoomScale);
			r.right = left;
			r.top = top;
			r.bottom = bottom;
			c.drawRect(r, highlightPaint);
		}		
	}

	private void initDefaults() {
		// These defaults are the values writeExternal omits, so fields left at them are not
		// written.
		width2Fit = -1;
		color = 0xFF000000;
		highlight = 0;
		bulletSizePt = -1;
	}

	public WordBulletSpan() {
		initDefaults();
	}

	@Override
	public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline,
			int bottom, CharSequence text, int start, int end, boolean first, TextLayout layout) {
		
		if (first) {

			// The bullet is drawn at the base indent from the superclass, ahead of the extra width
			// getLeadingMargin adds for it.
			int bulletPos = super.getLeadingMargin(true);

			// Paint color, text size, bold and style are saved and restored so the caller's paint
			// is unchanged for the line's text.
			int prevColor = p.getColor();
			p.setColor(color);

			switch (bulletType) {
				
			case 0:
				//real bullet which has a text as a presentation
				float fontSize = (bulletSizePt * zoomScale);
				float prevFontSize = p.getTextSize();
				p.setTextSize(fontSize);
				boolean prevBold = p.isFakeBoldText();
				p.setFakeBoldText(bold);
				
				drawHighlight(c, top, bottom, bulletPos);
				c.drawText(spanText, bulletPos, baseline, p);
				
				p.setTextSize(prevFontSize);
				p.setFakeBoldText(prevBold);
				break;
			// The radius is a quarter of bulletSizePt times zoom; e.g. 12 points at zoom 1 gives
			// 3, centred at (bulletPos + 3, baseline - 3), so the circle touches the baseline.
			default:
				//filled circle bullet
				float radius = (bulletSizePt / 2f * zoomScale) / 2f;
				Paint.Style prevStyle = p.getStyle();
				p.setStyle(Paint.Style.FILL);
				drawHighlight(c, top, bottom, bulletPos);
				c.drawCircle((int)(bulletPos + radius), (int)(baseline - radius), radius, p);
				p.setStyle(prevStyle);
				break;
			}

			p.setColor(prevColor);
		} 
		
	}

	@Override
	public int getLeadingMargin(boolean first) {
		int indent = super.getLeadingMargin(first);
		if (first) {
			// Circle bullets reserve half the point size times zoom, while text bullets measure
			// the glyph at the drawing size with the separate measurePaint.
			int bulletWidth = (int) ((bulletSizePt / 2f) * zoomScale);
			if (bulletType == 0) {
				measurePaint.setTextSize(bulletSizePt * zoomScale);
				bulletWidth = (int)measurePaint.measureText(spanText);
			}
			
			//minimum bullet width, which should be taken into account
			int minBW = UnitConverter
					.pointsToPixels(250 * zoomScale);
			
			// The larger of bulletWidth and minBW is added, so small bullets still leave a fixed
			// gap before the text.
			indent += bulletWidth <= minBW ? minBW : bulletWidth;
		}
		return indent;
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException {

		super.readExternal(in);

		// The version follows the superclass's data, matching the order writeExternal writes in,
		// and a mismatch throws InvalidClassException.
		long v = in.readLong();
		if (serialVersionUID != v)
		{
			throw new InvalidClassException(WordBulletSpan.class.getName());
		}

		// A field whose bit is clear keeps its current value, which on a no-argument instance is
		// its initDefaults or Java default.
		int flags = in.readInt();

		if (flags != 0) {
			if ((flags & 1) != 0) {
				spanText = in.readUTF();
			}
			if ((flags & 2) != 0) {
				width2Fit = in.readInt();
			}
			if ((flags & 4) != 0) {
				textPosPixels = in.readInt();
			}
			if ((flags & 8) != 0) {
				bulletPosPixels = in.readInt();
			}
			if ((flags & 16) != 0) {
				color = in.readInt();
			}
			if ((flags & 32) != 0) {
				highlight = in.readInt();
			}
			if ((flags & 64) != 0) {
				zoomScale = in.readFloat();
			}
			if ((flags & 256) != 0) {
				tabs = ObjectStreamUtil.readList(in);
			}
			if ((flags & 512) != 0) {
				bulletType = in.readInt();
			}
			if ((flags & 1024) != 0) {
				bulletSizePt = in.readInt();
			}
			if ((flags & 2048) != 0) {
				justification = in.readBoolean();
			}
			if ((flags & 4096) != 0) {
				bold = in.readBoolean();
			}
		}
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {

		super.writeExternal(out);

		int flags = 0;

		// Each bit is set only when the field differs from its default; e.g. if only spanText and
		// bulletSizePt 12 differ, flags is 1 | 1024 = 1025.
		if (spanText != null) {
			flags |= 1;
		}
		if (width2Fit != -1) {
			flags |= 2;
		}
		if (textPosPixels != 0) {
			flags |= 4;
		}
		if (bulletPosPixels != 0) {
			flags |= 8;
		}
		if (color != 0xFF000000) {
			flags |= 16;
		}
		if (highlight != 0) {
			flags |= 32;
		}
		if (zoomScale != 0) {
			flags |= 64;
		}
		if (tabs != null) {
			flags |= 256;
		}
		if (bulletType != 0) {
			flags |= 512;
		}
		if (bulletSizePt != -1) {
			flags |= 1024;
		}
		if (justification) {
			flags |= 2048;
		}
		if (bold) {
			flags |= 4096;
		}
		
		out.writeLong(serialVersionUID);
		out.writeInt(flags);

		if (flags != 0) {
			if ((flags & 1) != 0) {
				out.writeUTF(spanText);
			}
			if ((flags & 2) != 0) {
				out.writeInt(width2Fit);
			}
			if ((flags & 4) != 0) {
				out.writeInt(textPosPixels);
			}
			if ((flags & 8) != 0) {
				out.writeInt(bulletPosPixels);
			}
			if ((flags & 16) != 0) {
				out.writeInt(color);
			}
			if ((flags & 32) != 0) {
				out.writeInt(highlight);
			}
			if ((flags & 64) != 0) {
				out.writeFloat(zoomScale);
			}
			if ((flags & 256) != 0) {
				ObjectStreamUtil.writeList(tabs, out);
			}
			if ((flags & 512) != 0) {
				out.writeInt(bulletType);
			}
			if ((flags & 1024) != 0) {
				out.writeInt(bulletSizePt);
			}
			if ((flags & 2048) != 0) {
				out.writeBoolean(justification);
			}
			if ((flags & 4096) != 0) {
				out.writeBoolean(bold);
			}
		}
	}
}
