package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * Numbering instance, registered in the block by its numId.
 * 
 *
 */
public class NumberingInstance extends NumberingDefinition {

    public NumberingInstance() {
        super();
    }

    /**
     * @param parser
     * @param block
     */
    public NumberingInstance(XmlPullParser parser, DocumentBlock block) {
        super(parser);
        // Registers itself under numId as soon as it is parsed. numId must be a decimal integer,
        // or Integer.parseInt throws NumberFormatException.
        block.setSection(Integer.valueOf(Integer.parseInt(getAttribute("numId"))), this);
    }

    /**
     * Stays -1 until a value is set.
     */
    private int abstractNumId = -1;
    /**
     * @return Returns the abstractNumId.
     */
    public int getAbstractNumId() {
        return abstractNumId;
    }

    /**
     * @param abstractNumId The abstractNumId to set.
     */
    public void setAbstractNumId(int abstractNumId) {
        this.abstractNumId = abstractNumId;
    }

    @Override
    public void init() {
        clear();
    }
}
