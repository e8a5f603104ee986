/*
 * Supplies a paragraph's properties together with its list of items.
 */
package unnamed;

import java.util.List;

import org.apache.poi.wpf.IParagraphProperties;

public interface ParagraphPropsSource
{
	public IParagraphProperties getParagraphProperties();

	public List getItems();
}
