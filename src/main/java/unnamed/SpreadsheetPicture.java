/*
 * An XML-parsed spreadsheet picture node holding a blip element, set through setBlip and returned
 * by getData.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class SpreadsheetPicture extends XmlNode {

	private BlipElement blip;

	public SpreadsheetPicture(XmlPullParser xpp, XmlNode parent){
		super(xpp);
	}

    public BlipElement getData() {
		return blip;
	}

	public void setBlip(BlipElement blip) {
		this.blip = blip;
	}
}
