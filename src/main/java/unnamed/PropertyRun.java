/*
 * Represents a character-property run limited to the range of an enclosing section, keeping both
 * the properties resolved from the style sheet and the raw modifier store they came from. clone
 * copies the property object and then swaps in copies of its four FlagPairRecord fields, its
 * display-field byte array and its shading, so editing those on a clone leaves the original's
 * untouched. setLevel writes the same value into both held objects.
 */
package unnamed;

import java.io.Serializable;

/**
 * A collection of a text attributes, which are applied to a range of text
 */
public class PropertyRun extends SectionModel implements Serializable, Cloneable
{
    private CharacterProperties paragraphProps;
    private PropertyModifier characterProps;

    /**
     * Start is the later and end the earlier of the two ranges: a section spanning 10 to 50 and a
     * property spanning 5 to 30 give a run from 10 to 30.
     */
    public PropertyRun(CharacterPropertyEntry prop, StyleSheet styles, short ind, SectionModel s)
    {
        // the run is clipped to the bounds of the enclosing range
        super(Math.max(s._start, prop.getStart()), Math.min(s._end, prop.getEnd()), s);
        paragraphProps = prop.getCharacterProperties(styles, ind);
        characterProps = prop.getByteStore();
    }

    public Object clone() throws CloneNotSupportedException
    {
        PropertyRun obj = (PropertyRun) super.clone();
        // A separate property object is made first so the copies below can be set on it without
        // touching the original.
        obj.paragraphProps = (CharacterProperties) paragraphProps.clone();

        // Each sub-object cloned here must be non-null, otherwise clone fails with a
        // NullPointerException.
        FlagPairRecord borderTop = paragraphProps.getRevisionDate();
        borderTop = (FlagPairRecord) borderTop.clone();
        obj.paragraphProps.setRevisionDate(borderTop);

        FlagPairRecord borderBottom = paragraphProps.getDeletionDate();
        borderBottom = (FlagPairRecord) borderBottom.clone();
        obj.paragraphProps.setDeletionDate(borderBottom);

        FlagPairRecord borderLeft = paragraphProps.getPropertyRevisionDate();
        borderLeft = (FlagPairRecord) borderLeft.clone();
        obj.paragraphProps.setPropertyRevisionDate(borderLeft);

        FlagPairRecord borderRight = paragraphProps.getDisplayFieldDate();
        borderRight = (FlagPairRecord) borderRight.clone();
        obj.paragraphProps.setDisplayFieldDate(borderRight);

        byte[] rawBytes = paragraphProps.getDisplayFieldText();
        rawBytes = rawBytes.clone();
        obj.paragraphProps.setDisplayFieldText(rawBytes);

        ShadingPattern shading = paragraphProps.getShading();
        shading = (ShadingPattern) shading.clone();
        obj.paragraphProps.setShading(shading);

        return obj;
    }

    public void setLevel(int level)
    {
        paragraphProps.setFontIndex(level);
        
        // The level is narrowed to short, so values above 32767 wrap.
        characterProps.setProperty((short) 0x4a4f, (short) level);

    }

    public CharacterProperties getParagraphProps()
    {
        return paragraphProps;
    }

    /** A special character: a picture, field mark or footnote reference. */
    public boolean isFlagK()
    {
        return paragraphProps.isFlagK();
    }

    /** An embedded object. */
    public boolean isFlagL()
    {
        return paragraphProps.isFlagL();
    }

    /** The picture's offset in the Data stream. */
    public int getLevel()
    {
        return paragraphProps.getPicLocation();
    }

    /** Data in the Data stream. */
    public boolean isFlagN()
    {
        return paragraphProps.isFlagN();
    }

    /** An OLE2 object. */
    public boolean isFlagO()
    {
        return paragraphProps.getOle2Flag();
    }

    public PropertyModifier getCharacterProps()
    {
        return characterProps;
    }
}
