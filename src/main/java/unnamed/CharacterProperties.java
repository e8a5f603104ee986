/*
 * Holds the character formatting of a run on top of CharacterPropertiesBase. The constructor fills
 * in defaults and fresh nested records, the public accessors forward to the base's getBase and
 * setBase methods, and clone deep-copies the nested records. The font color comes from an explicit
 * 24-bit value set through setFontColor or, while none is set, from the indexed color in
 * field_11_ico.
 */
package unnamed;

/**
 * This is a thin wrapper around the baseclass's functionality.
 */
public class CharacterProperties
    extends CharacterPropertiesBase
    implements Cloneable
{
    /**
     * Each nested record and the 36-byte buffer start as new objects, so a fresh instance holds no
     * null references. The numeric fields get fixed starting values.
     */
    public CharacterProperties()
    {
        field_17_fcPic = -1;
        field_22_dttmRMark = new FlagPairRecord();
        field_23_dttmRMarkDel = new FlagPairRecord();
        field_36_dttmPropRMark = new FlagPairRecord();
        field_40_dttmDispFldRMark = new FlagPairRecord();
        field_41_xstDispFldRMark = new byte[36];
        field_42_shd = new ShadingPattern();
        field_43_brc = new PackedInfo();
        field_44_shd = new PatternColor();
        field_45_brc = new BitFieldRecord();
        field_7_hps = 20;
        field_24_istd = 10;
        field_16_wCharScale = 100;
        field_13_lidDefault = 0x0400;
        field_14_lidFE = 0x0400;
    }

    /**
     * A value in byte L is written only when it is 1 or 2, under property code 0x2A48. Any other
     * value, including 0, leaves pm unchanged. The same modifier is returned so that calls can be
     * chained.
     */
    public PropertyModifier appendSprm(PropertyModifier pm)
    {
        byte fDstrike = getBaseByteL();
        if (fDstrike == 1 || fDstrike == 2)
        {
            pm.addProperty((short)0x2A48,fDstrike);
        }
        return pm;
    }

    public void setFlagA(boolean flagA)
    {
        setBaseFlagA(flagA);
    }

    public void setFlagB(boolean flagB)
    {
        setBaseFlagB(flagB);
    }
    public void setFlagC(boolean flagC)
    {
        setBaseFlagC(flagC);
    }

    public boolean isFlagE()
    {
        return isBaseFlagE();
    }

    public boolean isFlagF()
    {
        return isBaseFlagF();
    }

    public boolean isFlagG()
    {
        return isBaseFlagG();
    }

    public void setFlagG(boolean flagG)
    {
        setBaseFlagG(flagG);
    }

    public boolean isFlagH()
    {
        return isBaseFlagH();
    }

    public boolean isFlagI()
    {
        return isBaseFlagI();
    }

    public void setFlagI(boolean flagI)
    {
        setBaseFlagI(flagI);
    }

    public boolean isFlagK()
    {
        return isBaseFlagK();
    }

    public boolean isFlagL()
    {
        return isBaseFlagL();
    }

    public boolean isFlagM()
    {
        return isBaseFlagM();
    }

    public boolean isFlagN()
    {
        return isBaseFlagN();
    }

    public void setFlagN(boolean flagN)
    {
        setBaseFlagN(flagN);
    }

    public boolean isFlagP()
    {
        return isBaseFlagP();
    }

    public void setFlagQ(boolean flagQ)
    {
        setBaseFlagQ(flagQ);
    }

    public boolean isFlagR()
    {
        return isBaseFlagR();
    }

    public void setFlagR(boolean flagR)
    {
        setBaseFlagR(flagR);
    }

    public void setFlagS(boolean flagS)
    {
        setBaseFlagS(flagS);
    }

    public boolean isFlagU()
    {
        return isBaseFlagU();
    }

    public boolean isFlagV()
    {
        return isBaseFlagV();
    }

    public boolean isFlagW()
    {
        return isBaseFlagW();
    }

    /**
     * The int is narrowed to a byte, keeping only its low 8 bits, so 300 is stored as 44 and 200
     * as -56.
     */
    public void setByteB(int byteB)
    {
        setBaseByteB((byte) byteB);
    }

    public void setByteC(int byteC)
    {
        setBaseByteC((byte) byteC);
    }

    /**
     * While _ico24 is -1, field_11_ico is looked up in the fixed table. Index 0 gives -1, indices
     * 1 through 0x10 give RGB values, and any other index falls through and returns _ico24, which
     * is still -1.
     */
    public int getFontColor()
    {
        if (_ico24 == -1)
        {
            switch (field_11_ico)
            {
                case 0x00: return -1;
                case 0x01: return 0x000000;  // Black
                case 0x02: return 0xFF0000;  // Red
                case 0x03: return 0xFFFF00;  // Yellow
                case 0x04: return 0x00FF00;  // Green
                case 0x05: return 0xFF00FF;  // Magenta
                case 0x06: return 0x0000FF;  // Blue
                case 0x07: return 0x00FFFF;  // Cyan
                case 0x08: return 0xFFFFFF;  // White
                case 0x09: return 0x800000;  // Dark red
                case 0x0A: return 0x808000;  // Dark yellow
                case 0x0B: return 0x008000;  // Dark green
                case 0x0C: return 0x800080;  // Dark magenta
                case 0x0D: return 0x000080;  // Dark blue
                case 0x0E: return 0x008080;  // Dark cyan
                case 0x0F: return 0x808080;  // Dark gray
                case 0x10: return 0xC0C0C0;  // Light gray
                default: break;
            }
        }
        return _ico24;
    }

    /**
     * The mask drops the top 8 bits, so 0xFFFF0000 is stored as 0xFF0000. The stored value can
     * then never be -1, so getFontColor returns it from this point on, even when it is black (0).
     */
    public void setFontColor(int color)
    {
        _ico24 = (color & 0xFFFFFF);
        isDefaultFontColor = false;
    }

    /**
     * The value -1 means no explicit color has been set, and it makes getFontColor fall back to
     * the indexed table.
     */
    int _ico24 = -1;

    @Override
    public Object clone()
        throws CloneNotSupportedException
    {
        // super.clone copies fields shallowly, so each nested record and the byte array are cloned
        // separately below. Without this, the copy and the original would share and change the
        // same objects. Null fields are skipped and stay null in the copy.
        CharacterProperties retval = (CharacterProperties) super.clone();
        if (field_22_dttmRMark != null)
        {
            retval.field_22_dttmRMark = (FlagPairRecord) field_22_dttmRMark.clone();
        }
        if (field_23_dttmRMarkDel != null)
        {
            retval.field_23_dttmRMarkDel = (FlagPairRecord) field_23_dttmRMarkDel.clone();
        }
        if (field_36_dttmPropRMark != null)
        {
            retval.field_36_dttmPropRMark = (FlagPairRecord) field_36_dttmPropRMark.clone();
        }
        if (field_40_dttmDispFldRMark != null)
        {
            retval.field_40_dttmDispFldRMark = (FlagPairRecord) field_40_dttmDispFldRMark.clone();
        }
        if (field_41_xstDispFldRMark != null)
        {
            retval.field_41_xstDispFldRMark = field_41_xstDispFldRMark.clone();
        }
        if (field_42_shd != null)
        {
            retval.field_42_shd = (ShadingPattern) field_42_shd.clone();
        }
        if (field_43_brc != null)
        {
            retval.field_43_brc = (PackedInfo) field_43_brc.clone();
        }
        if (field_44_shd != null)
        {
            retval.field_44_shd = (PatternColor) field_44_shd.clone();
        }
        if (field_45_brc != null)
        {
            retval.field_45_brc = (BitFieldRecord) field_45_brc.clone();
        }
        retval._ico24 = _ico24;
        return retval;
    }

    public boolean isFlagY()
    {
        return super.isBaseFlagY();
    }

    public void setByteA(byte a)
    {
        super.setBaseByteA(a);
    }

    public void setByteH(byte h)
    {
        super.setBaseByteH(h);
    }

    public void setIntE(int e)
    {
        super.setBaseIntE(e);
    }

    public void setIntF(int f)
    {
        super.setBaseIntF(f);
    }

    public void setIntG(int g)
    {
        super.setBaseIntG(g);
    }

    public int getValueI()
    {
        return getBaseValueI();
    }

    public int getValueJ()
    {
        return getBaseValueJ();
    }

    public int getValueK()
    {
        return getBaseValueK();
    }

    public int getValueM()
    {
        return super.getBaseValueM();
    }

    /**
     * The byte is widened with its sign kept, so a stored -1 is returned as -1, not 255.
     */
    public short getShortL()
    {
        return (short) getBaseByteL();
    }

    @Override
    public ShadingPattern getShading()
    {
        return super.getShading();
    }
}
