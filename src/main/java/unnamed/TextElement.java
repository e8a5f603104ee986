package unnamed;

import org.xmlpull.v1.XmlPullParser;

class TextElement extends XmlElement {
 	final RunTextHandler container;

	TextElement(RunTextHandler container, XmlPullParser parser) {
		super(  parser);
		this.container = container;
 	}

	@Override
	public void init() {
	 	super.init();
		// hand the "text" attribute over to the parent text holder
		final String text = this.getAttribute("text");
		// The text is handed over only when the parent is a TextHolder; instanceof is already
		// false for null.
		if ((parent != null) && parent instanceof TextHolder) {
			((TextHolder) parent).setText(text);
		}
	}
}
