/*
 * A ValueElement bound to the "val" attribute that accepts every attribute offered and turns its
 * val string into a Boolean through XParagraphProperties.isTrueValue.
 */
package unnamed;

import org.apache.poi.xwpf.usermodel.XParagraphProperties;

public class BooleanValueElement extends ValueElement
{
	
	public BooleanValueElement(QualifiedName operation, PropertySetterType name)
	{
		super(operation, name, "val");
	}

	@Override
	protected boolean acceptsAttribute(XmlNode attribute)
	{
		return true;
	}

	@Override
	protected Object parseValue(XmlNode attribute)
	{
		String val = attribute.getAttribute("val");
		return XParagraphProperties.isTrueValue(val);
	}
}
