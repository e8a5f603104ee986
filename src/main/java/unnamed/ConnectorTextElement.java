/*
 * After base initialization, passes its "text" attribute to a parent that is a ConnectorShape2.
 * With any other parent, or no parent, nothing is appended.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

class ConnectorTextElement extends XmlNode {
    final NestedElementHandler this$1;

    ConnectorTextElement(NestedElementHandler this1, XmlPullParser parser)
    {
        super(parser);
        this$1 = this1;
    }

    @Override
    public void init()
    {
        super.init();
        if(parent != null && (parent instanceof ConnectorShape2))
            ((ConnectorShape2)parent).appendText(getAttribute("text"));
    }
}
