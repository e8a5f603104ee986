package unnamed;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/*
 * Marks its text runs red with a single underline.
 */
public class ErrorHighlightContainer extends XmlElement
{
	public ErrorHighlightContainer()
	{
		super();
	}
	
	public ErrorHighlightContainer(XmlPullParser pullParser)
	{
		super(pullParser);
	}
	
	@Override
	public void addChild(XmlNode child)
	{
		super.addChild(child);
		
		// Text runs are also handed to an enclosing WordParagraph so the paragraph holds them
		// directly.
		if (child instanceof WordTextRun && parent instanceof WordParagraph)
			((WordParagraph) parent).addRun((DocumentSettings)child);
	}
	
	@Override
	public void init()
	{
		super.init();
		
        if (children != null)
        {
            for (XmlNode child : (List<XmlNode>) children)
            {
            	// Only WordTextRun children get the red single underline; other children keep their
            	// properties.
            	if (child instanceof WordTextRun)
            	{
            		final CharacterFormatting prop = ((WordTextRun)child).getShading();
            		prop.setStringFontColor("red");
            		prop.setStringUnderline("single");
            	}
            }
		}
        clear();
	}
}
