/*
 * Draws layout elements stacked top to bottom, starting from the current top element and skipping
 * any that fall outside the parent's visible height.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

public class ContentDrawer extends StackedLayout {

	public ContentDrawer(){
		super();
	}

	public ContentDrawer(DocumentHost host,ArrayList list) {
		super(host);
		m_content = list;
	}


	@Override
	protected int getBaseHeight() {
		return 0;
	}

	@Override
	protected int getContentWidth(int outerWidth) {
		return outerWidth;
	}


	public int draw(int x , int y , Canvas canvas ,Paint paint ){
		AbstractLayoutElement se ;
		// Moves y to the top of the element at m_currentUpIndex, where drawing starts.
		y = y - m_currentUpOffset + m_currentInternalUpOffset;
		int start = m_currentUpIndex ;
		for(int i = start ; i < m_content.size(); i++)
		{
			se = (AbstractLayoutElement) m_content.get(i);
			int height = se.getHeight();
			// An element is drawn when any part of it lies within 0..visible height; the first
			// element starting at or below that height ends the loop, since each later one sits
			// lower still.
			if(y + height > 0 && y < parentLayout.getVisibleHeight())
				se.draw(x, y, canvas, paint);
			else if(y >= parentLayout.getVisibleHeight())
				return 0;
			y += height;
		}
		return 0;
	}
}
