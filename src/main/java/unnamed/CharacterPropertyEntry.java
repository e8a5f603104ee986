/*
 * Pairs a run's position data, passed to ScaledBox, with the run's character property modifiers,
 * held as a PropertyModifier.
 */
package unnamed;

public class CharacterPropertyEntry extends ScaledBox
{

    public CharacterPropertyEntry(int fc, int offset, IndexMapper indexMapper, PropertyModifier bytes)
    {
        super(fc, offset, indexMapper, bytes);
    }

    public CharacterPropertyEntry(int fc, int offset, IndexMapper indexMapper, byte[] data)
    {
        super(fc, offset, indexMapper, new PropertyModifier(data));
    }

    /**
     * Starts from the style sheet's character style for istd and applies this entry's serialized
     * modifiers on top of it, starting at offset 0.
     */
    public CharacterProperties getCharacterProperties(StyleSheet styleSheet, short istd)
    {
        CharacterProperties baseStyle = styleSheet.getCharacterStyle(istd);
        return SprmApplier.applySprms(baseStyle, getBytes(), 0, styleSheet);
    }

    /**
     * Both constructors store a PropertyModifier, which is why the casts here hold.
     */
    public byte[] getBytes()
    {
        PropertyModifier pm = (PropertyModifier) bytes;
        return pm.toByteArray();
    }

    public PropertyModifier getByteStore()
    {
        return (PropertyModifier) bytes;
    }



}
