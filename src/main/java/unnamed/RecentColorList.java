/*
 * Keeps a recently used color list in one static list, so every instance shares it; onEvent
 * appends colors and the two lookups read them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Recently used colors
 *
 */
public class RecentColorList extends XmlElement implements ShortKeyedFactory, ColorProvider 
{
	/**
	 * Static, so colors added through any instance are seen by all instances and stay for the life
	 * of the class.
	 */
	private static ArrayList colors = new ArrayList();

	public RecentColorList(XmlNode parent) 
	{
		super();
	}

	public RecentColorList()
	{
		super();
	}

	/**
	 * Returns the position of the first entry whose name equals ref, or -1 if none matches; for
	 * example, with entries a and b, looking up b gives 1.
	 */
	public static int indexOfColor(String ref) 
	{
		int index = -1;
		if (colors != null) 
		{
			Iterator it = colors.iterator();
			while(it.hasNext()) 
			{
				ColorValue color = (ColorValue)it.next();
				index++;
				if (color.getName().equals(ref)) 
				{
					return index;
				}
			}
			// not in the list
			index = -1;
		}
		return index;
	}

	@Override
	public IndexedColor getItem(short index) 
	{
		// Indices outside 0 to size minus 1 throw IllegalArgumentException instead of returning
		// null.
		if ((index >= 0) && (index < colors.size())) 
		{
			return (IndexedColor)colors.get(index);
		} else 
		{
			throw new IllegalArgumentException("mru colors: " +
					"illegal index " + index + "!");
		}
	}

	@Override
	public void onEvent(ColorValue colorValue) 
	{
		colors.add(colorValue);
	}
}
