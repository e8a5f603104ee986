/*
 * Extends SectionModel with a BorderProperties object that answers the hidden, locked, alignment,
 * fill and text body queries. It also keeps its own order, depth and level, plus a flag word read
 * from a ShadingPattern.
 */
package unnamed;

public class ShapeNodeWrapper extends SectionModel
{
    private short flags;
    private BorderProperties style;
    private int order;
    private int depth;
    private int level;

    public ShapeNodeWrapper( int shapeId, int groupId, RecordGrid parent, int textBody, BorderProperties node, int order, int depth )
    {
        super( shapeId, groupId, 0, parent );
        this.style = node;
        this.order = order;
        this.depth = depth;
        // The textBody argument is stored as level; getTextBody reads from the style instead.
        this.level = textBody;
    }

    public void applyFill(PatternColor color)
    {
        style.applyFill(color);
    }

    public void readFlags( ShadingPattern in )
    {
        flags = in.getInfo();
    }

    public boolean isHidden()
    {
        return style.isHidden();
    }

    public boolean isLocked()
    {
        return style.isLocked();
    }

    public byte getAlignment()
    {
        return style.getAlignment();
    }

    public int getDepth()
    {
        return depth;
    }

    public ShadingPattern getTextBody()
    {
        return style.getTextBody();
    }

    public PatternColor getFillRef()
    {
        return style.getFillRef();
    }

    public byte getLevelBits()
    {
        short flags = this.flags;
        // Takes bits 5..9 of the flags. When any of the low four bits is set, the word is first
        // shifted left by 5, so its low bits land in that field. Example: flags 0x3 becomes 0x60
        // and gives 3, while flags 0x40 gives 2.
        if (((flags & 0xF)) != 0)
            flags <<= 5;
        return (byte) ((flags & 0x3E0) >> 5);
    }
}
