/*
 * Packs a shading's foreground, background and pattern codes into one short, with foreground in
 * bits 0–4, background in bits 5–9 and pattern in bits 10–15. It also records whether a value was
 * supplied.
 */
package unnamed;

import java.io.Serializable;

public class ShadingPattern implements Serializable, Cloneable
{
    private final static BitField foreMask    = ObjectCache.getBitField(0x1f);
    private final static BitField backMask    = ObjectCache.getBitField(0x3e0);
    private final static BitField patternMask = ObjectCache.getBitField(0xfc00);
    private short                 _info;
    /**
     * Stays false only with the no-argument constructor, where _info stays 0 and isExplicit
     * reports false.
     */
    private boolean               isSet       = false;

    public ShadingPattern()
    {
        super();
    }

    public ShadingPattern(int pattern, int back, int fore)
    {
        _info = 0;
        _info = patternMask.setValue(_info, (short)pattern);
        _info = backMask.setValue(_info, (short)back);
        _info = foreMask.setValue(_info, (short)fore);
        isSet = true;
    }

    public ShadingPattern(short info)
    {
        _info = info;
        isSet = true;
    }

    public ShadingPattern(byte[] grpprl, int offset)
    {
        // Reads the packed short at offset in the property bytes.
        this(ByteUtils.readShort(grpprl, offset));
    }

    /**
     * True only when every field holds its all-ones value; together these fill all 16 bits, so an
     * info of 0xFFFF, -1 as a short, is automatic.
     */
    public boolean isAutomatic()
    {
        return (getForeground() == 0x1f) && (getBackground() == 0x1f)
            && (getPattern() == 0x3f);
    }

    public boolean isExplicit()
    {
        return isSet && !isAutomatic();
    }

    public short getInfo()
    {
        return _info;
    }

    /**
     * The fields are primitives, so the shallow copy shares nothing with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    public int getForeground()
    {
        return foreMask.getValue(_info);
    }

    public int getBackground()
    {
        return backMask.getValue(_info);
    }

    public int getPattern()
    {
        return patternMask.getValue(_info);
    }

    public boolean isSet()
    {
        return isSet;
    }

    @Override
    public String toString()
    {
        return "[IcoFore=" + Integer.toHexString(getForeground()) + " IcoBack=" +
            Integer.toHexString(getBackground()) + " Pattern=" +
            getPattern() + "]";
    }
}
