/*
 * Orders span objects by their start offset in the given Spannable, earliest first.
 */
package unnamed;

import android.text.Spannable;

import java.util.Comparator;

final class SpanStartComparator implements Comparator 
{
		final Spannable spans;
		
		SpanStartComparator (Spannable spans_)
		{
			spans = spans_;
		}
		
		@Override
		public int compare (Object ma, Object mb)
		{
			return (spans).getSpanStart(ma) - (spans).getSpanStart(mb);
		}
}
