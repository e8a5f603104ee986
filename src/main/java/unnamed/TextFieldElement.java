/*
 * Represents a DrawingML text field run. On init it reads the optional type attribute and takes
 * its text and its character or paragraph properties from its children. For a type starting with
 * datetime, it replaces the text with the current date formatted by DateFormats. The property
 * fields start as new default objects, so getCharacterProperties returns an object even when no
 * child supplies one.
 */
package unnamed;

import java.util.List;

import org.apache.poi.wpf.ICharacterProperties;
import org.apache.poi.wpf.IParagraphProperties;
import org.apache.poi.xslf.usermodel.CharacterRunProperties;
import org.apache.poi.xslf.usermodel.ParagraphProperties;
import org.xmlpull.v1.XmlPullParser;

public class TextFieldElement extends DrawingTextRun
{
    private ICharacterProperties props = new CharacterRunProperties();
    private IParagraphProperties paraProps = new ParagraphProperties();
    private String type;

    public TextFieldElement (XmlPullParser parser)
	{
		super(parser);
	}

    @Override
    public ICharacterProperties getCharacterProperties()
    {
        return props;
    }

    @Override
	public void init()
	{
		super.init();

        if (hasAttribute("type"))
            type = getAttribute("type");

        if (children != null)
        {
            for (Object child : children)
            {
                XmlNode node = (XmlNode) child;

                if (node.getFullName().equals(DrawingMlTags.t))
                    setText(node.getAttribute("text"));
                else
                if (node instanceof ICharacterProperties)
                    props = (ICharacterProperties) node;
                else
                if (node instanceof IParagraphProperties)
                    paraProps = (IParagraphProperties) node;
            }
        }

        final String dateTime = "datetime";

        if (type != null && type.startsWith(dateTime))
        {
            final String dateStr = type.substring(dateTime.length());
            int format = 0;

            try
            {
                // The suffix is read as a 1-based format number, e.g. datetime3 gives format 2; a
                // suffix that is not a number leaves format 0.
                format = Integer.parseInt(dateStr) - 1;
            }
            catch (NumberFormatException ignoredException)
            {
            }

            setText(DateFormats.formatNow(format));
        }
	}
}
