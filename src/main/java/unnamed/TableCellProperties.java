/*
 * Keeps the formatting of one table cell read from DrawingML: four border lines, a fill, a
 * vertical alignment, four margins and a text orientation. init copies these from the element's
 * attributes and from the child nodes present when it runs. Until init runs, the getters return
 * null or 0.
 */
package unnamed;

import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;

public class TableCellProperties extends RoundtripContainer
{

	private BorderLine leftLine;
	private BorderLine topLine;
	private BorderLine rightLine;
	private BorderLine bottomLine;
	private ShapeFill fill;
	private String verticalAlignment;
	private int leftMargin;
	private int topMargin;
	private int rightMargin;
	private int bottomMargin;
	private int orientation = 0;

	public TableCellProperties(XmlPullParser xmlParser)
	{
		super(xmlParser);
	}

	public BorderLine getLeftLine()
	{
		return leftLine;
	}

	public BorderLine getTopLine()
	{
		return topLine;
	}

	public BorderLine getRightLine()
	{
		return rightLine;
	}

	public BorderLine getBottomLine()
	{
		return bottomLine;
	}

	public ShapeFill getFill()
	{
		return fill;
	}

	public String getVerticalAlignment()
	{
		return verticalAlignment;
	}

	public int getLeftMargin()
	{
		return leftMargin;
	}

	public int getTopMargin()
	{
		return topMargin;
	}

	public int getRightMargin()
	{
		return rightMargin;
	}

	@Override
	public void init()
	{
		// anchor is kept as the raw string, or null if absent. A missing margin attribute leaves
		// its field at 0, and a present one must be a plain integer or parseInt throws.
		verticalAlignment = getAttribute("anchor");
		if(hasAttribute("marL"))
		{
			leftMargin = Integer.parseInt(getAttribute("marL"));
		}
		if(hasAttribute("marT"))
		{
			topMargin = Integer.parseInt(getAttribute("marT"));
		}
		if(hasAttribute("marR"))
		{
			rightMargin = Integer.parseInt(getAttribute("marR"));
		}
		if(hasAttribute("marB"))
		{
			bottomMargin = Integer.parseInt(getAttribute("marB"));
		}
		if(hasAttribute("vert"))
		{
			// TextDirectionParser turns vert into an int; without vert, orientation stays 0.
			orientation = TextDirectionParser.parseDirection(getAttribute("vert"));
		}
		for(Iterator i = iterator(); i.hasNext();)
		{
			XmlNode child = (XmlNode) i.next();
			// Border children are told apart by their qualified name, and a BorderLine with any
			// other name is ignored. When names repeat or several fills appear, the last one wins.
			if(child instanceof BorderLine)
			{
				if(child.getFullName().equals(DrawingMlTags.lnL))
				{
					leftLine = (BorderLine) child;
				} else if(child.getFullName().equals(DrawingMlTags.lnT))
				{
					topLine = (BorderLine) child;
				} else if(child.getFullName().equals(DrawingMlTags.lnR))
				{
					rightLine = (BorderLine) child;
				} else if(child.getFullName().equals(DrawingMlTags.lnB))
				{
					bottomLine = (BorderLine) child;
				}
			} else if(child instanceof ShapeFill)
			{
				fill = (ShapeFill) child;
			}
		}
	}

	public int getBottomMargin()
	{
		return bottomMargin;
	}

	public int getOrientation()
	{
		return orientation;
	}
}
