/*
 * Holds a run's text and properties and never stores null text: setText turns null into an empty
 * string. init copies the element's text attribute into the text, if present, before calling
 * clear.
 */
package unnamed;

public class TextRunElement extends XmlNode
	{
	private RunProperties runProperties;
	private String text = "";

	public String getText()
		{
		return text;
		}

	public void setRunProperties(RunProperties rprop)
		{
		runProperties = rprop;
		}

	public void setText(String string)
		{
		if (string == null)
			{
			string = "";
			}
		text = string;
		}

	public RunProperties getRunProperties()
		{
		return runProperties;
		}

	public void init()
		{
		String attrValue = this.getAttribute("text");
		if (attrValue != null)
			{
			setText(attrValue);
			}
		clear();
		}

	public String toString()
		{
		String txt = text;
		if (text == null)
			{
			txt = "";
			}
		return txt;
		}
	}
