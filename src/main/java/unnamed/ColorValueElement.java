package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * This color value uses the name set in the xml file to get a color value
 * assigned to the corresponding element.
 * 
 */
public class ColorValueElement extends ColorBase
{

    /** The name given by the "val" attribute. */
    private String name;

    /** The color looked up by name. */
    private ColorValue color;

    /**
     * Creates a new scheme/color element.
     * 
     * @param parser
     *          the parser used to parse this color element.
     */
    public ColorValueElement(XmlPullParser parser)
    {
        super(parser);
        String val = this.getAttribute("val");
        // Without a "val" attribute, color stays null.
        if (val != null)
        {
            this.name = val;
            this.color = NamedColors.getInstance().getColor(this.name);
        }
    }

    /**
     * Obtains a color object depending on the element name.
     * 
     * @return a {@link ColorValue} representing the color assigned to the name given in the xml.
     */
    @Override
    public ColorValue getColor()
    {
        if (this.color != null)
        {
            // Applies any color transformations.
            applyTo(this.color);
            return this.color;
        }
        else
        {
            // A missing name, or a lookup that returned null, yields a new default ColorValue.
            return new ColorValue();
        }
    }
}
