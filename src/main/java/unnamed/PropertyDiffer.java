/*
 * Encodes the character properties in which two states differ as a sequence of coded fields. diff
 * checks a fixed list of properties in a fixed order. For each one that qualifies, it passes a
 * 16-bit code, pre's value and the shared output list to ChunkWriter.appendField, and adds the
 * returned size to a total. The list and the total then go to ChunkWriter.joinBuffers, whose
 * result is returned. Most fields are emitted only on a difference, but a few depend on pre alone.
 */
package unnamed;

import java.util.ArrayList;

public class PropertyDiffer
{
  /**
   * Values always come from pre, and post is only compared against. Booleans are sent as 1 or 0,
   * and every field but one passes a null byte payload.
   */
  public static byte[] diff(CharacterProperties pre, CharacterProperties post)
  {
    // Running total of the sizes that appendField returns, passed with the list to joinBuffers at
    // the end.
    int length = 0;
    ArrayList output = new ArrayList();
    if (pre.isMarkedDeleted() != post.isMarkedDeleted()) {
      length += ChunkWriter.appendField((short) 2048, pre.isMarkedDeleted() ? 1 : 0, null, output);
    }
    if (pre.isMarkedInserted() != post.isMarkedInserted()) {
      length += ChunkWriter.appendField((short) 2049, pre.isMarkedInserted() ? 1 : 0, null, output);
    }
    if (pre.isFieldVanish() != post.isFieldVanish()) {
      length += ChunkWriter.appendField((short) 2050, pre.isFieldVanish() ? 1 : 0, null, output);
    }
    // Triggered by a change in either the special flag or the picture location, so a change in
    // the flag alone also emits the location.
    if ((pre.isSpecial() != post.isSpecial()) || (pre.getPicLocation() != post.getPicLocation())) {
      length += ChunkWriter.appendField((short) 27139, pre.getPicLocation(), null, output);
    }
    if (pre.getRevisionAuthor() != post.getRevisionAuthor()) {
      length += ChunkWriter.appendField((short) 18436, pre.getRevisionAuthor(), null, output);
    }
    // Compared with equals rather than !=, since getRevisionDate returns an object.
    if (!pre.getRevisionDate().equals(post.getRevisionDate()))
    {
      byte[] colorBuf = new byte[4];
      FlagPairRecord preColor = pre.getRevisionDate();
      // The object is written into a 4-byte buffer and read back as one int, so it fits the int
      // value slot of appendField.
      preColor.writeTo(colorBuf, 0);
      int colorValue = ByteUtils.readInt(colorBuf);
      length += ChunkWriter.appendField((short) 26629, colorValue, null, output);
    }
    if (pre.isDataField() != post.isDataField()) {
      length += ChunkWriter.appendField((short) 2054, pre.isDataField() ? 1 : 0, null, output);
    }
    // This field does not compare against post. It is written whenever the special flag is set and
    // the symbol font is nonzero, with font and character packed as two shorts in a 4-byte payload.
    if ((pre.isSpecial()) && (pre.getSymbolFont() != 0))
    {
      byte[] fes = new byte[4];
      ByteUtils.writeShort(fes, 0, (short)pre.getSymbolFont());
      ByteUtils.writeShort(fes, 2, (short)pre.getSymbolCode());
      // The value slot is 0 here, and the four bytes travel as the payload instead.
      length += ChunkWriter.appendField((short) 27145, 0, fes, output);
    }
    if (pre.isOle2() != post.isOle2()) {
      length += ChunkWriter.appendField((short) 2058, pre.isOle2() ? 1 : 0, null, output);
    }
    if (pre.getHighlight() != post.getHighlight()) {
      length += ChunkWriter.appendField((short) 10764, pre.getHighlight(), null, output);
    }
    if (pre.getObjLocation() != post.getObjLocation()) {
      length += ChunkWriter.appendField((short) 26638, pre.getObjLocation(), null, output);
    }
    if (pre.getStyleIndex() != post.getStyleIndex()) {
      length += ChunkWriter.appendField((short) 18992, pre.getStyleIndex(), null, output);
    }
    // The formatting toggles from here on follow one pattern: compare, then send pre's value as 1
    // or 0 under that toggle's own code.
    if (pre.isBold() != post.isBold()) {
      length += ChunkWriter.appendField((short) 2101, pre.isBold() ? 1 : 0, null, output);
    }
    if (pre.isBiDi() != post.isBiDi()) {
      length += ChunkWriter.appendField((short) 2138, pre.isBiDi() ? 1 : 0, null, output);
    }
    if (pre.isItalic() != post.isItalic()) {
      length += ChunkWriter.appendField((short) 2102, pre.isItalic() ? 1 : 0, null, output);
    }
    if (pre.isStrike() != post.isStrike()) {
      length += ChunkWriter.appendField((short) 2103, pre.isStrike() ? 1 : 0, null, output);
    }
    if (pre.isOutline() != post.isOutline()) {
      length += ChunkWriter.appendField((short) 2104, pre.isOutline() ? 1 : 0, null, output);
    }
    if (pre.isShadow() != post.isShadow()) {
      length += ChunkWriter.appendField((short) 2105, pre.isShadow() ? 1 : 0, null, output);
    }
    if (pre.isSmallCaps() != post.isSmallCaps()) {
      length += ChunkWriter.appendField((short) 2106, pre.isSmallCaps() ? 1 : 0, null, output);
    }
    if (pre.isCaps() != post.isCaps()) {
      length += ChunkWriter.appendField((short) 2107, pre.isCaps() ? 1 : 0, null, output);
    }
    if (pre.isVanish() != post.isVanish()) {
      length += ChunkWriter.appendField((short) 2108, pre.isVanish() ? 1 : 0, null, output);
    }
    if (pre.getUnderlineType() != post.getUnderlineType()) {
      length += ChunkWriter.appendField((short) 10814, pre.getUnderlineType(), null, output);
    }
    if (pre.getSpacing() != post.getSpacing()) {
      // The literal is negative because the code is above Short.MAX_VALUE. As an unsigned 16-bit
      // number it is 34880.
      length += ChunkWriter.appendField((short) -30656, pre.getSpacing(), null, output);
    }
    if (pre.getColorIndex() != post.getColorIndex()) {
      length += ChunkWriter.appendField((short) 10818, pre.getColorIndex(), null, output);
    }
    if (pre.getFontSize() != post.getFontSize()) {
      // The plain and bidi font sizes are separate fields, so a change in one does not emit the
      // other.
      length += ChunkWriter.appendField((short) 19011, pre.getFontSize(), null, output);
    }
    if (pre.getPosition() != post.getPosition()) {
      length += ChunkWriter.appendField((short) 18501, pre.getPosition(), null, output);
    }
    if (pre.getKerning() != post.getKerning()) {
      length += ChunkWriter.appendField((short) 18507, pre.getKerning(), null, output);
    }
    if (pre.getSizeCode() != post.getSizeCode()) {
      length += ChunkWriter.appendField((short) 18510, pre.getSizeCode(), null, output);
    }
    // Also written whenever the ASCII font is not themed, even when it matches. The next three
    // fonts (far east, other, bidi) pair with their theme flags the same way.
    if ((pre.getAsciiFontIndex() != post.getAsciiFontIndex()) || (!pre.isAsciiThemed())) {
      length += ChunkWriter.appendField((short) 19023, pre.getAsciiFontIndex(), null, output);
    }
    if ((pre.getFeFontIndex() != post.getFeFontIndex()) || (!pre.isFeThemed())) {
      length += ChunkWriter.appendField((short) 19024, pre.getFeFontIndex(), null, output);
    }
    if ((pre.getOtherFontIndex() != post.getOtherFontIndex()) || (!pre.isOtherThemed())) {
      length += ChunkWriter.appendField((short) 19025, pre.getOtherFontIndex(), null, output);
    }
    if ((pre.getBiFontIndex() != post.getBiFontIndex()) || (!pre.isBiThemed())) {
      length += ChunkWriter.appendField((short) 19038, pre.getBiFontIndex(), null, output);
    }
    if (pre.getFontSizeBi() != post.getFontSizeBi()) {
      length += ChunkWriter.appendField((short) 19041, pre.getFontSizeBi(), null, output);
    }
    if (pre.isDoubleStrike() != post.isDoubleStrike()) {
      length += ChunkWriter.appendField((short) 10835, pre.isDoubleStrike() ? 1 : 0, null, output);
    }
    if (pre.isImprint() != post.isImprint()) {
      length += ChunkWriter.appendField((short) 2132, pre.isImprint() ? 1 : 0, null, output);
    }
    if (pre.isSpecial() != post.isSpecial()) {
      length += ChunkWriter.appendField((short) 2133, pre.isSpecial() ? 1 : 0, null, output);
    }
    if (pre.isObject() != post.isObject()) {
      length += ChunkWriter.appendField((short) 2134, pre.isObject() ? 1 : 0, null, output);
    }
    if (pre.isEmboss() != post.isEmboss()) {
      length += ChunkWriter.appendField((short) 2136, pre.isEmboss() ? 1 : 0, null, output);
    }
    if (pre.getTextEffect() != post.getTextEffect()) {
      length += ChunkWriter.appendField((short) 10329, pre.getTextEffect(), null, output);
    }
    // Written whenever the font colour is not -1, regardless of post.
    if (pre.getFontColor() != -1) {
      length += ChunkWriter.appendField((short) 26736, pre.getFontColor(), null, output);
    }
    // A null shading, or one never set, is skipped. Otherwise it is written only when it differs.
    if ((pre.getShading() != null) && (pre.getShading().isSet()) && (!pre.getShading().equals(post.getShading()))) {
      // Only the shading's info value is written, not the shading object.
      length += ChunkWriter.appendField((short) 18534, pre.getShading().getInfo(), null, output);
    }
    // With no qualifying property, the list is empty and length is 0.
    return ChunkWriter.joinBuffers(output, length);
  }
}
