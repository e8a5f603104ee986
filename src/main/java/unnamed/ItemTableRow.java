/*
 * Lays out and draws one table row of TableCell children held in m_content. distributeWidths turns
 * each cell's twip width into pixels. layoutWidth and applyStyle then lay each cell out and make
 * the row as tall as its tallest cell, and draw paints the cells side by side. The horizontal
 * offset in shift, set by scrollBy, setShift and adjustXFrom, decides which cells applyStyle
 * treats as visible. m_widthToFit and m_currentZoomValue let passes be skipped when neither width
 * nor zoom changed, and applyStyle and layoutWidth's layout block share this object's lock.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.qo.android.quickword.Quickword;
import com.qo.logger.Log;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.regex.Pattern;

public final class ItemTableRow extends CompositeLayoutElement {
	
	/**
	 * Written as a long right after the superclass data and checked at the same point by
	 * readExternal.
	 */
	private static final long serialVersionUID = 21321344241L;
	
    public ItemTableRow() {
        m_height=-1;
        currentlyHighlightedCell=-1;
        width = -1 ;
        leftToRight = true;
    }
    
	public ItemTableRow(int poiRowHeight, DocumentHost host, boolean leftToRight) {
		super(host);
		m_height=-1;
		currentlyHighlightedCell=-1;
		m_content = new ArrayList<>();
		width = -1 ;
		// A non-positive height is stored as 0, which writeExternal then leaves out.
		this.poiRowHeight = (poiRowHeight>0) ? UnitConverter.pixelsToEmuScale(poiRowHeight) : 0;
		this.leftToRight = leftToRight;
	}	
	
	public static int twipsToPixels(int twips, float scale){
		// Twips are divided by 15 per pixel and then scaled: 1440 twips at scale 1.5 give 96 * 1.5
		// = 144.
		return (int)((twips/15.0f)* scale);
	}
	
	/**
	 * @return number of cells in this row
	 */
	public int resetState() {
		return m_content.size();
	}
	

	@Override
	public int adjustXFrom (int max, int lastShift, float scale){
		// The offset is corrected first. If the cells fit in max it resets to 0; if they are wider
		// but the old offset would leave a gap on the right, it is clamped so the last cell ends
		// at max. With cells totalling 500, max 300 and shift -250, 250 < 300, so shift becomes
		// -200.
		int oldShift = shift;
		RowCellIterator cellIter = new RowCellIterator(this);
		int allCellsWidth = 0;
		while(cellIter.hasNext()){
			TableCell t = (TableCell)cellIter.next();
			allCellsWidth += t.getCellWidth();
		}
		if (allCellsWidth <= max){
			shift = 0;
		}
		else if (allCellsWidth >= max && (allCellsWidth + oldShift) < max){
			shift = max - allCellsWidth;
		}
		
		int actualShift = super.adjustXFrom (max, lastShift, scale);
		int tmpXFrom = actualShift + shift;
		if (tmpXFrom >= (max - lastShift))
			tmpXFrom = (max - lastShift);
		xFrom = tmpXFrom;
		return tmpXFrom;
	}

	@Override
	public int draw(int left, int top, Canvas canvas, Paint paint) {
		int tmpL = left;
		RowCellIterator cellIter = new RowCellIterator(this);
		while(cellIter.hasNext()){
			TableCell t = (TableCell)cellIter.next();
			int cw = t.getCellWidth();
			// A cell is skipped only when its right edge is at or before 0 and its left edge is
			// not below parentLayout.getVisibleWidth().
			if ((tmpL + cw> 0) || (tmpL < parentLayout.getVisibleWidth()))
				t.draw(tmpL, top, canvas, paint);
			tmpL += cw;
		}
		
		return m_height;
	}

	@Override
	public int layoutWidth(int maxWidth, boolean ignoreCantSplit) {
		// Same width, a positive height and a zoom within 0.001 of the current scale return
		// m_height without laying the cells out again.
		if (m_widthToFit == maxWidth && (m_height > 0) && Math.abs(m_currentZoomValue - parentLayout.getScale()) < 0.001f){
			return m_height;
    	}

		synchronized (this) {
			try {
				int tmpm_height  = poiRowHeight;
				// The stored row height is the starting minimum and is multiplied by the scale
				// only in landscape.
				boolean isLandscape = parentLayout.isLandscape();
				if(isLandscape){
					tmpm_height = (int)(poiRowHeight * parentLayout.getScale());
				}
				
				// First distribute the widths according to the given width of a paragraph
				distributeWidths(maxWidth, ignoreCantSplit);

				// Lay out each cell and record the maximum height
				
					RowCellIterator cellIter = new RowCellIterator(this);
					while(cellIter.hasNext()){
						
						TableCell t = (TableCell)cellIter.next();
						int cw = t.getCellWidth();
						int th = t.layoutWidth(cw, true);
						// Each cell counts as at least 20 * scale tall, so an empty cell still
						// gives the row a visible height.
						if (th <= 20*parentLayout.getScale()) th = (int) (20*parentLayout.getScale());
						tmpm_height = (tmpm_height < th)? th : tmpm_height;
				}
				
				if (tmpm_height <= 0){
					tmpm_height = (int) (20*parentLayout.getScale());
				}

				m_height = tmpm_height;
				
			} catch (Throwable e) {
				// On any failure m_height keeps its previous value, while m_widthToFit below is
				// still updated.
				Log.error("MVItemTableRow::getBitmap", e);
			}
		}
		m_widthToFit=maxWidth;
		
		return m_height;
	}

	public void setShift(int _shift) {
		shift = _shift;
	}
	
	@Override
	public void layoutAt(int left, int top, boolean ignoreCantSplit){
		if(m_content!=null){
			RowCellIterator cellIter = new RowCellIterator(this);
			while(cellIter.hasNext()){
				TableCell t = (TableCell)cellIter.next();
				if(ignoreCantSplit){
					t.layout();
				}else{
					t.layoutAt(left, top, ignoreCantSplit);
				}	
					
			}
		}
		// Clearing the pattern makes the next applyStyle on a header row re-lay the row and store
		// the current search pattern again.
		savedSearchPattern = null;
	}

	
	public void drawBottomBorder(int top, Canvas canvas, Paint fg, int l){
	    // The line lies one pixel above the row bottom and is as long as width, which applyStyle
	    // sets.
	    canvas.drawLine(l, top+m_height-1, l+width, top+m_height-1, fg);
	}
	
	@Override
	public synchronized void applyStyle (int maxWidth, boolean keepAspectRatio, boolean ignoreCantSplit, int dir , int alignment, boolean drawBorders, boolean headerRow) {
		// The two ifs nest: a header row is re-laid only when a search just finished, a pattern is
		// set and its text differs from the saved one.
		if(Quickword.getInstance().isRecentlyFinished())
		if (Quickword.getInstance().scheduleFinish().getPattern() != null) {
			if ((savedSearchPattern == null) 
					|| (!Quickword.getInstance().scheduleFinish().getPattern().toString().equals(savedSearchPattern.toString()))) {
				if(headerRow) {
					savedSearchPattern = Quickword.getInstance().scheduleFinish().getPattern();
					this.layout();
				}
			}
		}
		try{
			m_content.size();
			
			int tmpm_height  = poiRowHeight;
			boolean isLandscape = parentLayout.isLandscape();
			if(isLandscape){
				tmpm_height = (int)(poiRowHeight * parentLayout.getScale());
			}
			
			//First distribute the widths according to the given width of a paragraph
			distributeWidths(maxWidth, ignoreCantSplit);

			int allCellsWidth = 0;
			
			// Lay out each cell and record the maximum height
			RowCellIterator cellIter = new RowCellIterator(this);
			
		    while(cellIter.hasNext()){
		        TableCell t = (TableCell)cellIter.next();
		        
		        int cw = t.getCellWidth();
		        
		        t.setShadingColor(t.shadowColor);
		        // The cell's paragraphs highlight the matches of the saved pattern.
		        if(savedSearchPattern != null){
		        	t.setPattern(savedSearchPattern);
		        }
		        
		        // A cell counts as selected only while a search runs, borders are drawn and the
		        // search's element index equals this cell's index.
		        boolean cellSelected = (Quickword.getInstance().scheduleFinish().isSearching() && drawBorders) ? (Quickword.getInstance().scheduleFinish().getElementIndex()==cellIter.getIndex()) : false;
		        
		        int th = t.layoutWidth(cw, true);
		        // Visibility uses the running x plus shift: with shift -300 and 200-wide cells,
		        // the first cell spans -300 to -100, so it is only placed at 0,0.
		        if (allCellsWidth + shift + cw <= 0  || allCellsWidth + shift >= parentLayout.getVisibleWidth()){
		        	// don't recalculate invisible cells
		        	t.layoutAt(0, 0, false);
		        } else {
		        	t.applyStyle(cw, true, true, dir, alignment, cellSelected, headerRow);
		        }
		        if (th <= 20*parentLayout.getScale()) th = (int) (20*parentLayout.getScale());
		        tmpm_height = (tmpm_height < th)? th : tmpm_height;
		        allCellsWidth += cw;
			}		
			
			if (tmpm_height <= 0){
				tmpm_height = (int) (20*parentLayout.getScale()); 
			}
			
			// The second pass gives every cell the final row height, so all cells in the row are
			// equally tall.
			cellIter = new RowCellIterator(this);
			while(cellIter.hasNext()){
			    TableCell t = (TableCell)cellIter.next();
				t.setHeight(tmpm_height);
			}
			m_height = tmpm_height;
			width = allCellsWidth ;
			if(width<=0) width = 20;
		}catch(Throwable e){
			Log.error("MVItemTableRow::getBitmap",e);
		}
		m_widthToFit=maxWidth;
	
	}

	public void addCell(TableCell cell) {
		m_content.add(cell);
	}

	@Override
	public void setVisibleFlag(boolean isVisible) {
	}
	
	public void scrollBy(int amount){
		shift += amount;
		// The offset can only move left: shift -50 scrolled by 80 becomes 30 and is clamped to 0.
		if (shift>0) shift = 0;
	}
	
	public void distributeWidths(int maxWidth, boolean ignoreCantSplit) {
		if ((m_widthToFit==maxWidth) && (Math.abs(m_currentZoomValue - parentLayout.getScale()) < 0.001f))
			return;
	
		RowCellIterator cellIter = new RowCellIterator(this);
		int realSumWidth = 0;
	
		//Distribute the width according to the Table Grid
		int tmpRealWidth = 0;
		int sumOldW = 0;
		// Each width is the difference between rounded running totals, so rounding does not build
		// up: two 100-twip cells at scale 1 end at 6 and 13 pixels and get widths 6 and 7.
		while (cellIter.hasNext()){
		    TableCell ct = (TableCell)cellIter.next();
			sumOldW += ct.poiWidth;
			tmpRealWidth = twipsToPixels(sumOldW, parentLayout.getScale());
	
			ct.setWidth(tmpRealWidth - realSumWidth);
			realSumWidth += tmpRealWidth - realSumWidth;
		}
	
		// If the grid exceeds the width of the paragraph, layout on the width of the paragraph proportionally
		if (ignoreCantSplit && realSumWidth > maxWidth){
			// Shrinking works in twips: each cell gets the scaled running total minus what earlier
			// cells took, then that is converted. Two 1500-twip cells at scale 1 make 200 pixels;
			// with maxWidth 150, rat is 0.75 and each gets 1125 twips, which is 75 pixels.
			float rat = maxWidth/(float)realSumWidth;
		    cellIter = new RowCellIterator(this);
			
			int sumNewWidth = 0;
			int sumOldWidth = 0;
			
			while (cellIter.hasNext()){
			    TableCell ct = (TableCell)cellIter.next();
				
				int ww = ct.getPoiWidth();
				float SumW = (sumOldWidth+ww)*rat - sumNewWidth;
				
				ct.setWidth(twipsToPixels(new Integer((int)SumW).intValue(), parentLayout.getScale()));
				sumOldWidth += ww;
				sumNewWidth = (int)(sumNewWidth + SumW);
			}
		}
	}

	public int getShift() {
		return shift;
	}

    @Override
    public void readExternal(ObjectInput in) throws IOException 
    {
        super.readExternal(in);
        ObjectStreamUtil.checkVersion(serialVersionUID, ItemTableRow.this, in);
        // Mask bits 1, 2, 4 and 8 mark shift, poiRowHeight, currentlyHighlightedCell and
        // savedSearchPattern, and are read in the order writeExternal wrote them. leftToRight
        // follows only when the mask is not 0, and absent fields keep the values set before
        // reading.
        int i = in.readInt();
        if(i != 0)
        {
            if((i & 1) != 0)
                shift = in.readInt();
            if((i & 2) != 0)
                poiRowHeight = in.readInt();
            if((i & 4) != 0)
                currentlyHighlightedCell = in.readInt();
            if((i & 8) != 0)
                savedSearchPattern = (Pattern)ObjectStreamUtil.readObject(in);
            leftToRight = in.readBoolean();
        }
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException 
    {
        super.writeExternal(out);
        // Fields at their defaults (0, 0, -1, null) are left out of the stream, and their mask
        // bits stay clear.
        int i = 0;
        if(shift != 0)
            i |= 1;
        if(poiRowHeight != 0)
            i |= 2;
        if(currentlyHighlightedCell != -1)
            i |= 4;
        if(savedSearchPattern != null)
            i |= 8;
        out.writeLong(serialVersionUID);
        out.writeInt(i);
        if(i != 0)
        {
            if((i & 1) != 0)
                out.writeInt(shift);
            if((i & 2) != 0)
                out.writeInt(poiRowHeight);
            if((i & 4) != 0)
                out.writeInt(currentlyHighlightedCell);
            if((i & 8) != 0)
                out.writeObject(savedSearchPattern);
            out.writeBoolean(leftToRight);
        }
    }

    private int currentlyHighlightedCell;
    private Pattern savedSearchPattern;
    private int poiRowHeight;
    /**
     * Horizontal row offset in pixels; scrollBy keeps it at or below 0.
     */
    protected int shift;
    boolean leftToRight;
}
