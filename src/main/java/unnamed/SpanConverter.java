/*
 * normalizeSpanned turns a text's TextSpans into their applied styling. rebuildSpans walks a
 * text's color, highlight, underline and strike spans and collects them into one range span per
 * kind. Both return SpannableText, but normalizeSpanned works on a copy, while rebuildSpans
 * removes consumed spans from the text it is given and returns that same object.
 */
package unnamed;

import android.text.Spanned;

import com.qo.logger.Log;

/**
 * Converts between the unified spans of a SpannableText and the range spans
 * used by the editor.
 */
public class SpanConverter
{
    /**
     * The order here must match the case numbers in rebuildSpans, because each case casts
     * spans[0] to the type at that index.
     */
    static final Class[] SPAN_TYPES = {
        ColorSpan.class,
        HighlightSpan.class,
        TypedUnderlineSpan.class,
        StrikeSpan.class
    };

    /**
     * Copies the given text, lets every unified span apply its styling to the
     * copy and removes it afterwards. Hyperlink spans are re-attached as
     * exclusive-exclusive spans over their previous range.
     */
    public static SpannableText normalizeSpanned(Spanned source)
    {
        final long before = System.currentTimeMillis();
        System.currentTimeMillis();

        SpannableText retVal = new SpannableText(source);
        TextSpans[] spans = retVal.getSpans(0, retVal.length(), TextSpans.class);
        try
        {
            // If applying a span throws, the loop stops, the error is logged, and spans not yet
            // reached stay attached in the returned text.
            for (int k = 0; k < spans.length; k++)
            {
            	spans[k].applyStyleTo(retVal);
                retVal.removeSpan(spans[k]);
            }            
        }
        catch (Exception e)
        {
			e.printStackTrace();
			Log.error("conversion from u->n failed" + e);
		}
        HyperlinkSpan[] hyperlinkSpans = retVal.getSpans(0, retVal.length(), HyperlinkSpan.class);
        if(hyperlinkSpans != null && hyperlinkSpans.length > 0)
        {
            for(int i=0; i<hyperlinkSpans.length; i++)
            {
                // Start and end are read before removeSpan, because a detached span no longer
                // reports its range.
                int spanStart = retVal.getSpanStart(hyperlinkSpans[i]), spanEnd = retVal.getSpanEnd(hyperlinkSpans[i]);
                retVal.removeSpan(hyperlinkSpans[i]);
                retVal.setSpan(hyperlinkSpans[i], spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return retVal;
    }
    
    
    public static SpannableText rebuildSpans(SpannableText source)
    {
        final long before = System.currentTimeMillis();
        final int length = source.length();
        
        BackgroundRangeSpan bc = new BackgroundRangeSpan();
        ColoredRangeSpan colored = new ColoredRangeSpan();
        UnderlineRangeSpan underline = new UnderlineRangeSpan();
        StrikeThruSpan strike = new StrikeThruSpan();
        
        for (int k = 0; k < SPAN_TYPES.length; k++)
        {        
	        int i = 0;        
	        while (i < length)
	        {
	            // Each step covers [i, newItem), up to the next boundary of this span type. With
	            // one ColorSpan over 0..5 in a 10-character text, the first step adds range 0..5
	            // with that color, and the second step, 5..10, finds no span.
	            int newItem = source.nextSpanTransition(i, length, SPAN_TYPES[k]);
	            Object[] spans = source.getSpans(i, newItem, SPAN_TYPES[k]);
	
	            if (spans == null || spans.length == 0)
	            {
	                i = newItem;
	                continue;
	            }
	            switch (k)
	            {
	            	case 0:
	            		// Only the first span of an overlapping set supplies the value for the
	            		// segment.
	            		ColorSpan cs = (ColorSpan) spans[0];
                        colored.addColorRange(i, newItem, cs.getColor());
                        break;
	            	case 1:
	            		HighlightSpan bcs = (HighlightSpan) spans[0];
	            		bc.addBackgroundRange(i, newItem, bcs.getBackgroundColor());
	            		break;
	            	case 2:
	            		underline.addUnderlineRange(i, newItem);
	            		break;
	            	case 3:
	            		strike.applyRange(i, newItem);	            		
	            		break;
	            }
	            
	            i = newItem;
	            // Spans that end within this segment are removed; longer spans stay so the next
	            // segment sees them again.
	            for (Object span : spans)
	            {
	                if (source.getSpanEnd(span) <= newItem)
	                    source.removeSpan(span);
	            }
	        }
        }
        
        // Each collected range span covers the whole text and is attached only if it holds at
        // least one range, so an empty text gains no spans.
        if (colored.getSpanCount() > 0)
        	source.setSpan(colored, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (bc.getSpanCount() > 0)
        	source.setSpan(bc, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (underline.getSpanCount() > 0)
        	source.setSpan(underline, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (strike.getSpanCount() > 0)
        	source.setSpan(strike, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        return source;
    }
}
