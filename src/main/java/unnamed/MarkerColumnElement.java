/*
 * Reads a column number from the element's text attribute during init and passes it to a parent
 * DrawingMarker.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

class MarkerColumnElement extends XmlNode
{

    final RunParserFactory owner;

    MarkerColumnElement(RunParserFactory owner, XmlPullParser parser) {
        super(parser);
        this.owner = owner;
    }

    @Override
    public void init()
    {
        super.init();
        int i = 0;
        try
        {
            // Any parse failure, including a missing attribute, leaves the column at 0, and 0 is
            // still passed to the parent.
            i = Integer.parseInt(getAttribute("text"));
        }
        catch (Exception e)
        {

        }
        if (this.parent != null && this.parent instanceof DrawingMarker)
        {
            ((DrawingMarker) this.parent).setCol(i);
        }
    }
}
