/*
 * Color element keeping its val attribute and a ColorValue built from lastClr.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class SystemColorElement extends ColorBase {
	private String value;
	private ColorValue lastValue;

	public SystemColorElement(XmlPullParser parser) {
		super(parser);
		String value = getAttribute("val");
		if (value != null) {
			this.value = value;
		}
		value = getAttribute("lastClr");
		if (value != null) {
			// The FF prefix turns a six-digit value such as 1F497D into FF1F497D; without lastClr,
			// getLastValue returns null.
			lastValue = new ColorValue("FF" + value);
		}
	}

	@Override
	public ColorValue getLastValue() {
		return lastValue;
	}
}
