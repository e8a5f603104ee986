/*
 * Shows its text runs as red, struck-through text. Each WordTextRun child is passed to an
 * enclosing WordParagraph as soon as it is added. In init, after the base init, every run child's
 * formatting gets a red font color and strike-through, and then the element is cleared.
 */
package unnamed;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class StrikeFontContainer extends XmlElement {
    public StrikeFontContainer() {
    }

    public StrikeFontContainer(XmlPullParser parser) {
        super(parser);
    }

    @Override
    public void addChild(XmlNode child) {

        super.addChild(child);

        // Runs are handed to the enclosing paragraph as they arrive; the cast requires WordTextRun to
        // be a DocumentSettings.
        if(child instanceof WordTextRun && parent instanceof WordParagraph){
            ((WordParagraph) parent).addRun((DocumentSettings)child);
        }
    }

    @Override
    public void init() {
        super.init();
        if(children != null){
            for (XmlNode xmlElement : (List<XmlNode>) children) {
                if(xmlElement instanceof WordTextRun) {
                    CharacterFormatting dp = ((WordTextRun) xmlElement).getShading();
                    dp.setStringFontColor("red");
                    dp.setBooleanStrike(true);
                }
            }
        }
        this.clear();
    }
}
