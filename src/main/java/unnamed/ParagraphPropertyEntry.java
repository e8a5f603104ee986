/*
 * Paragraph property entry whose data is a PropertyModifier byte block held by the ScaledBox
 * superclass, plus an extra DataHeader and a DocumentStorage context. The first two bytes of the
 * block form a signature used to look up base paragraph properties in a StyleSheet, and
 * buildRecord parses the block from offset 2 on top of them.
 */
package unnamed;

public class ParagraphPropertyEntry
    extends ScaledBox 
{
    /**
     * Computed once in the static initializer; true when assertions are off for this class.
     */
    static final boolean assertionsDisabled;
    private boolean enabled = true;
    private DocumentStorage context;
    private DataHeader extra;

    public ParagraphPropertyEntry(int i, int j, IndexMapper indexmapper, PropertyModifier propertymodifier, DocumentStorage contentpart)
    {
        super(i, j, indexmapper, propertymodifier);
        extra = new DataHeader();
        this.context = contentpart;
    }

    public ParagraphPropertyEntry(int i, int j, IndexMapper indexmapper, byte bytes[], DataHeader extra, DocumentStorage contentpart)
    {
        super(i, j, indexmapper, new PropertyModifier(bytes));
        this.extra = extra;
        this.context = contentpart;
    }

    public CloneableRecord buildRecord(StyleSheet smanager, boolean flag)
    {
        // Offset 2 skips the signature bytes read by getSignature.
        return PapParser.parseParagraphProps(smanager.getParagraphProperties(getSignature()), getBytes(), 2, context);
    }

    public void setEnabled(boolean flag)
    {
        enabled = flag;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    @Override
    public boolean equals(Object obj)
    {
        // Also compares extra. The cast assumes super.equals returned false for objects that are
        // not ParagraphPropertyEntry.
        return super.equals(obj) && extra.equals(((ParagraphPropertyEntry) (obj)).extra);
    }

    public DataHeader getExtra()
    {
        return extra;
    }

    public byte[] getBytes()
    {
        return ((PropertyModifier)bytes).getData();
    }

    public short getSignature()
    {
        byte bytes[] = getBytes();
        // An empty block yields signature 0.
        return bytes.length != 0 ? ByteUtils.readShort(bytes) : 0;
    }

    @Override
    public int hashCode()
    {
        // With assertions enabled this throws; otherwise every instance hashes to 42, so
        // hash-based collections work but put all entries in one bucket.
        if(!assertionsDisabled)
            throw new AssertionError("hashCode not designed");
        else
            return 42;
    }

    public PropertyModifier getDataBlock()
    {
        return (PropertyModifier)bytes;
    }

    static 
    {
        assertionsDisabled = !ParagraphPropertyEntry.class.desiredAssertionStatus();
    }
}
