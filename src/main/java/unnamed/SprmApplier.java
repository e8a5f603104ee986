/*
 * Applies a packed run of character-property modifiers. applySprms clones base, or starts from
 * defaults, and walks the bytes with SprmIterator. It feeds each modifier to applySprm, whose
 * return value becomes the properties the next modifier changes. applySprm switches on the
 * modifier's index: most cases write one operand into derived, toggle cases resolve against style
 * or base properties through resolveFlag, and cases 48 and 51 can return a different object that
 * replaces derived. Indexes without handling return derived unchanged.
 */
package unnamed;

import com.qo.logger.Log;

public class SprmApplier {
    /**
     * NOTE:  The incoming base CharacterProperties and derived
     * CharacterProperties objects are NOT necessarily the
     * same object
     */
    static CharacterProperties applySprm(CharacterProperties base, CharacterProperties derived, Sprm sp, StyleSheet styles) {
        // Most cases change derived in place and return it; only index 48 with non-empty style
        // data and index 51 with a successful clone return a new object.
        CharacterProperties result = null;
        // properties the toggle sprms are resolved against
        CharacterProperties test = base;
        // Toggles resolve against the properties of derived's style, unless its style index is 10
        // or the stylesheet has none for it, in which case base is used.
        if (derived.getStyleIndex() != 10 && styles.getStyleProperties(derived.getStyleIndex()) != null) {
            test = styles.getStyleProperties(derived.getStyleIndex());
        }
        // Reached only when base is null and no style properties were found; toggles then resolve
        // against default properties.
        if (test == null) {
            test = new CharacterProperties();
        }
        switch (sp.getIndex()) {
            case 0:
                // Single-flag cases such as this one store whether the operand is non-zero.
                derived.setMarkedDeleted(isNonZero(sp.readOperand()));
                result = derived;
                break;
            case 1:
                derived.setMarkedInserted(isNonZero(sp.readOperand()));
                result = derived;
                break;
            case 2:
                derived.setFieldVanish(isNonZero(sp.readOperand()));
                result = derived;
                break;
            case 3:
                derived.setPictureLocation(sp.readOperand());
                derived.setSpecial(true);
                result = derived;
                break;
            case 4:
                derived.setRevisionAuthor((short) sp.readOperand());
                result = derived;
                break;
            case 5:
                // The record is parsed from the modifier's bytes at its offset, not from
                // readOperand.
                derived.setRevisionDate(new FlagPairRecord(sp.getData(), sp.getOffset()));
                result = derived;
                break;
            case 6:
                derived.setDataField(isNonZero(sp.readOperand()));
                result = derived;
                break;
            // Cases that only return derived, here and below, leave the properties unchanged
            // without reading the operand.
            case 7:
                result = derived;
                break;
            case 8:
                // Non-zero bits 0-7 set the differs flag. The mask 16776960 keeps bits 8-23, and
                // the short cast then leaves bits 8-15 in place, unshifted. For example, 0x1234
                // sets the flag and stores 0x1200.
                int chs = sp.readOperand();
                derived.setCharsetDiffers(isNonZero((short) (chs & 255)));
                derived.setCharset((short) (chs & 16776960));
                result = derived;
                break;
            case 9:
                derived.setSpecial(true);
                // Two 16-bit values are read from the modifier's bytes, one at its offset and one
                // two bytes further on.
                derived.setSymbolFont(ByteUtils.readShort(sp.getData(), sp.getOffset()));
                derived.setSymbolCode(ByteUtils.readShort(sp.getData(), sp.getOffset() + 2));
                result = derived;
                break;
            case 10:
                derived.setOle2(isNonZero(sp.readOperand()));
                result = derived;
                break;
            case 11:
                result = derived;
                break;
            case 12:
                derived.setHighlightColor((byte) sp.readOperand());
                derived.setHighlighted(isNonZero(sp.readOperand()));
                result = derived;
                break;
            case 13:
                result = derived;
                break;
            case 14:
                derived.setObjectLocation(sp.readOperand());
                result = derived;
                break;
            case 15:
                result = derived;
                break;
            case 16:
                result = derived;
                break;
            case 17:
                result = derived;
                break;
            case 18:
                result = derived;
                break;
            case 19:
                result = derived;
                break;
            case 20:
                result = derived;
                break;
            case 21:
                result = derived;
                break;
            case 22:
                result = derived;
                break;
            case 23:
                result = derived;
                break;
            case 24:
                result = derived;
                break;
            case 25:
                result = derived;
                break;
            case 26:
                result = derived;
                break;
            case 27:
                result = derived;
                break;
            case 28:
                result = derived;
                break;
            case 29:
                result = derived;
                break;
            case 30:
                result = derived;
                break;
            case 31:
                result = derived;
                break;
            case 32:
                result = derived;
                break;
            case 33:
                result = derived;
                break;
            case 34:
                result = derived;
                break;
            case 35:
                result = derived;
                break;
            case 36:
                result = derived;
                break;
            case 37:
                result = derived;
                break;
            case 38:
                result = derived;
                break;
            case 39:
                result = derived;
                break;
            case 40:
                result = derived;
                break;
            case 41:
                result = derived;
                break;
            case 42:
                result = derived;
                break;
            case 43:
                result = derived;
                break;
            case 44:
                result = derived;
                break;
            case 45:
                result = derived;
                break;
            case 46:
                result = derived;
                break;
            case 47:
                result = derived;
                break;
            case 48:
                // Rebuilds from base plus the named style's own modifiers by recursing into
                // applySprms. The new object replaces derived, so changes made earlier in the same
                // run are not carried forward. Null or empty style data keeps derived, and an
                // ArrayIndexOutOfBoundsException during lookup or application is logged and also
                // keeps derived.
                result = derived;
                try {
                    short istd = (short) sp.readOperand();
                    byte[] grpprlBaseStyle = styles.getStyle(istd).getAltData();
                    if (grpprlBaseStyle != null && grpprlBaseStyle.length > 0) {
                        CharacterProperties baseStyle = applySprms(base, styles.getStyle(istd).getAltData(), 0, styles);
                        baseStyle.setStyleIndex(istd);
                        result = baseStyle;
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    Log.error(e);
                }
                break;
            case 49:
                result = derived;
                break;
            case 50:
                // Resets eight flags to false and the underline type and color index to 0, leaving
                // all other properties as they are.
                derived.setBold(false);
                derived.setItalic(false);
                derived.setOutline(false);
                derived.setStrike(false);
                derived.setShadow(false);
                derived.setSmallCaps(false);
                derived.setCaps(false);
                derived.setVanish(false);
                derived.setUnderlineType((byte) 0);
                derived.setColorIndex((byte) 0);
                result = derived;
                break;
            case 51:
                // Replaces the properties with a clone of base but carries over derived's special
                // flag; if base cannot be cloned, derived is returned untouched.
                boolean fComplex = false;
                try {
                    fComplex = derived.isSpecial();
                    result = (CharacterProperties) base.clone();
                    result.setSpecial(fComplex);
                    break;
                } catch (CloneNotSupportedException e2) {
                    result = derived;
                    break;
                }
            case 52:
                result = derived;
                break;
            case 53:
                // Toggle cases pass the operand's low byte to resolveFlag, together with the test
                // properties' current value for the same flag.
                int operand = sp.readOperand();
                derived.setBold(resolveFlag((byte) operand, test.isBold()));
                result = derived;
                break;
            case 54:
                int operand2 = sp.readOperand();
                derived.setItalic(resolveFlag((byte) operand2, test.isItalic()));
                result = derived;
                break;
            case 55:
                int operand3 = sp.readOperand();
                derived.setStrike(resolveFlag((byte) operand3, test.isStrike()));
                result = derived;
                break;
            case 56:
                int operand4 = sp.readOperand();
                derived.setOutline(resolveFlag((byte) operand4, test.isOutline()));
                result = derived;
                break;
            case 57:
                int operand5 = sp.readOperand();
                derived.setShadow(resolveFlag((byte) operand5, test.isShadow()));
                result = derived;
                break;
            case 58:
                int operand6 = sp.readOperand();
                derived.setSmallCaps(resolveFlag((byte) operand6, test.isSmallCaps()));
                result = derived;
                break;
            case 59:
                int operand7 = sp.readOperand();
                derived.setCaps(resolveFlag((byte) operand7, test.isCaps()));
                result = derived;
                break;
            case 60:
                int operand8 = sp.readOperand();
                derived.setVanish(resolveFlag((byte) operand8, test.isVanish()));
                result = derived;
                break;
            case 61:
                // The operand is narrowed to a signed 16-bit value before being widened back to
                // int.
                derived.setAsciiFont((int) (short) sp.readOperand());
                result = derived;
                break;
            case 62:
                derived.setUnderlineType((byte) sp.readOperand());
                result = derived;
                break;
            case 63:
                // Packed operand, with every size adjustment floored at 2. Non-zero bits 0-7 set
                // an absolute size; bits 9-15 add twice their value; bits 16-23, as a signed byte,
                // set the position unless they equal 128; bit 8 combined with base's position
                // adjusts the size by 2. For example, 0x00030518 sets size 24, adds 4 for 28 and
                // sets position 3; with bit 8 set and a base position of 0, it ends at 26.
                int grpfChse = sp.readOperand();
                int Chse = grpfChse & 255;
                if (!(Chse == 0)) {
                    derived.setFontSize(Chse);
                }
                int csiang = (65280 & grpfChse) >>> 9;
                byte Chsd = (byte) csiang;
                if (!(Chsd == 0)) {
                    derived.setFontSize(Math.max((Chsd * 2) + derived.getFontSize(), 2));
                }
                int icoChs = (16711680 & grpfChse) >>> 16;
                byte btIcoChs = (byte) icoChs;
                if ((btIcoChs & 255) != 128) {
                    derived.setPosition((int) btIcoChs);
                }
                boolean fBoldChs = (grpfChse & 256) > 0;
                if ((btIcoChs & 255) != 128 && btIcoChs != 0 && fBoldChs && base.getPosition() == 0) {
                    derived.setFontSize(Math.max(derived.getFontSize() - 2, 2));
                }
                result = derived;
                // Bit 8 with a zero position byte and a non-zero base position grows the size by 2
                // instead.
                if (btIcoChs == 0 && fBoldChs && base.getPosition() != 0) {
                    derived.setFontSize(Math.max(derived.getFontSize() + 2, 2));
                    result = derived;
                    break;
                }
                break;
            case 64:
                derived.setCharacterSpacing(sp.readOperand());
                result = derived;
                break;
            case 65:
                derived.setLanguage((short) sp.readOperand());
                result = derived;
                break;
            case 66:
                derived.setColorIndex((byte) sp.readOperand());
                result = derived;
                break;
            case 67:
                derived.setFontSize(sp.readOperand());
                result = derived;
                break;
            case 68:
                // The low byte is a signed step doubled: an operand of 0xFE with size 20 gives -4
                // + 20 = 16, and the result never drops below 2.
                derived.setFontSize(Math.max((((byte) sp.readOperand()) * 2) + derived.getFontSize(), 2));
                result = derived;
                break;
            case 69:
                derived.setVerticalPosition((short) sp.readOperand());
                result = derived;
                break;
            case 70:
                // A non-zero operand shrinks the size by 2 (not below 2) only when base's position
                // is 0. A zero operand grows it by 2 only when base's position is non-zero. The
                // other two combinations change nothing.
                int csvHps = sp.readOperand();
                result = derived;
                if (!(csvHps == 0)) {
                    if (base.getPosition() != 0) {
                        break;
                    }
                    derived.setFontSize(Math.max(derived.getFontSize() - 2, 2));
                    result = derived;
                    break;
                } else if (base.getPosition() != 0) {
                    derived.setFontSize(Math.max(derived.getFontSize() + 2, 2));
                    result = derived;
                    break;
                }
                break;
            case 71:
                result = derived;
                break;
            case 72:
                derived.setSuperSubscript((byte) sp.readOperand());
                result = derived;
                break;
            case 73:
                derived.setFontSize(ByteUtils.readShort(sp.getData(), sp.getOffset()));
                result = derived;
                break;
            case 74:
                // Adds a 16-bit value read from the modifier's bytes to the current size, with a
                // floor of 8 rather than 2.
                derived.setFontSize(Math.max(ByteUtils.readShort(sp.getData(), sp.getOffset()) + derived.getFontSize(), 8));
                result = derived;
                break;
            case 75:
                derived.setKerning(sp.readOperand());
                result = derived;
                break;
            case 76:
                result = derived;
                break;
            case 77:
                // Scales by a percentage, truncating the float product toward zero: an operand of
                // 50 with size 20 adds (int)(0.5 * 20) = 10, giving 30.
                derived.setFontSize(((int) ((sp.readOperand() / 100.0f) * derived.getFontSize())) + derived.getFontSize());
                result = derived;
                break;
            case 78:
                derived.setSizeCode((byte) sp.readOperand());
                result = derived;
                break;
            case 79:
                derived.setAsciiFont((int) (short) sp.readOperand());
                result = derived;
                break;
            case 80:
                derived.setEastAsianFont((int) (short) sp.readOperand());
                result = derived;
                break;
            case 81:
                derived.setOtherFont((short) sp.readOperand());
                result = derived;
                break;
            case 82:
                result = derived;
                break;
            case 83:
                int operand9 = sp.readOperand();
                derived.setDoubleStrike(resolveFlag((byte) operand9, test.isDoubleStrike()));
                result = derived;
                break;
            case 84:
                derived.setImprint(isNonZero(sp.readOperand()));
                result = derived;
                break;
            case 85:
                derived.setSpecial(isNonZero(sp.readOperand()));
                result = derived;
                break;
            case 86:
                derived.setObject(isNonZero(sp.readOperand()));
                result = derived;
                break;
            case 87:
                // Reads a byte at the offset, a 16-bit value one byte on and a date record three
                // bytes on.
                byte[] grpBorder = sp.getData();
                int idx = sp.getOffset();
                derived.setPropertyRevision((short) grpBorder[idx]);
                derived.setPropertyRevisionAuthor(ByteUtils.readShort(grpBorder, idx + 1));
                derived.setPropertyRevisionDate(new FlagPairRecord(grpBorder, idx + 3));
                result = derived;
                break;
            case 88:
                derived.setEmboss(isNonZero(sp.readOperand()));
                result = derived;
                break;
            case 89:
                derived.setTextEffect((byte) sp.readOperand());
                result = derived;
                break;
            case 90:
                int operand10 = sp.readOperand();
                derived.setBiDi(resolveFlag((byte) operand10, test.isBiDi()));
                result = derived;
                break;
            case 91:
                result = derived;
                break;
            case 92:
                result = derived;
                break;
            case 93:
                result = derived;
                break;
            case 94:
                derived.setBiDiFont((short) sp.readOperand());
                result = derived;
                break;
            case 95:
                result = derived;
                break;
            case 96:
                result = derived;
                break;
            case 97:
                // Only bits 0-7 count; zero leaves the existing bidi size in place.
                int bidiSize = sp.readOperand() & 255;
                result = derived;
                if (!(bidiSize == 0)) {
                    derived.setBiDiFontSize(bidiSize);
                    result = derived;
                    break;
                }
                break;
            case 98:
                // Reads a byte, a 16-bit value at +1 and a record at +3, then copies 32 bytes from
                // +7 into a fresh array. At least 39 bytes must follow the offset, or arraycopy
                // throws IndexOutOfBoundsException.
                byte[] fieldText = new byte[32];
                byte[] fieldData = sp.getData();
                int fieldOffset = sp.getOffset();
                derived.setDisplayFieldRevision(fieldData[fieldOffset]);
                derived.setDisplayFieldAuthor(ByteUtils.readShort(fieldData, fieldOffset + 1));
                derived.setDisplayFieldDate(new FlagPairRecord(fieldData, fieldOffset + 3));
                System.arraycopy(fieldData, fieldOffset + 7, fieldText, 0, 32);
                derived.setDisplayFieldText(fieldText);
                result = derived;
                break;
            case 99:
                derived.setDeletionAuthor((short) sp.readOperand());
                result = derived;
                break;
            case 100:
                derived.setDeletionDate(new FlagPairRecord(sp.getData(), sp.getOffset()));
                result = derived;
                break;
            case 101:
                // Record-valued cases such as this one parse from the modifier's bytes at its
                // offset, not from readOperand.
                derived.setBorder(new PackedInfo(sp.getData(), sp.getOffset()));
                result = derived;
                break;
            case 102:
                derived.setShading(new ShadingPattern(sp.getData(), sp.getOffset()));
                result = derived;
                break;
            case 103:
                result = derived;
                break;
            case 104:
                result = derived;
                break;
            case 105:
                result = derived;
                break;
            case 106:
                result = derived;
                break;
            case 107:
                result = derived;
                break;
            case 108:
                result = derived;
                break;
            case 109:
                derived.setLanguage((short) sp.readOperand());
                result = derived;
                break;
            case 110:
                derived.setEastAsianLanguage((short) sp.readOperand());
                result = derived;
                break;
            case 111:
                derived.setFontHint((byte) sp.readOperand());
                result = derived;
                break;
            case 112:
                derived.setTextColor(sp.readOperand());
                result = derived;
                break;
            case 113:
                derived.setPatternColor(new PatternColor(sp.getData(), sp.getOffset()));
                result = derived;
                break;
            case 114:
                derived.setBitFields(new BitFieldRecord(sp.getData(), sp.getOffset()));
                result = derived;
                break;
            case 115:
                result = derived;
                break;
            case 116:
                result = derived;
                break;
            case 117:
                result = derived;
                break;
            case 134:
                result = derived;
                break;
            // Any index not listed, such as 118 to 133, returns derived unchanged.
            default:
                result = derived;
                break;
        }
        return result;
    }

    /**
     * Never returns null. A null base makes both the working copy and base fresh defaults, so
     * every applySprm call gets a non-null base; all changes go to the copy.
     */
    public static CharacterProperties applySprms(CharacterProperties base, byte[] source, int offset, StyleSheet styles) {
        CharacterProperties result = null;
        if (base != null) {
            try {
                result = (CharacterProperties) base.clone();
            } catch (CloneNotSupportedException e) {
                // CloneNotSupportedException is rethrown unchecked, so callers handle no checked
                // exception.
                throw new RuntimeException("There is no way this exception should happen!!");
            }
        }
        if (result == null) {
            result = new CharacterProperties();
            base = new CharacterProperties();
        }
        SprmIterator rr = new SprmIterator(source, offset);
        while (rr.hasNext()) {
            // Each result is passed back as derived for the next modifier, so index 48 or 51 can
            // swap the object mid-run.
            result = applySprm(base, result, rr.next(), styles);
        }
        return result;
    }

    // 0x80 keeps the style's value, 0x81 inverts it, 1 turns the flag on
    private static boolean resolveFlag(byte operand, boolean base) {
        // Any operand other than the three handled, including 0, yields false; for example, 0x81
        // with a true style value also gives false.
        boolean result = false;
        switch (operand) {
            case Byte.MIN_VALUE:
                result = base;
                break;
            case -127:
                if (!base) {
                    result = true;
                }
                break;
            case 1:
                result = true;
                break;
        }
        return result;
    }

    /**
     * Byte and short arguments are widened first, so a negative value counts as non-zero.
     */
    public static boolean isNonZero(int value) {
        return value != 0;
    }
}
