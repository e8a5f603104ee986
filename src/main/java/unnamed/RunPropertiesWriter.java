/*
 * Writes character formatting as a WordprocessingML w:rPr element, and marshall is the entry
 * point. writeRunProperties writes each property that is present as a child element into a memory
 * buffer, in a fixed order that ends with shading from writeShading. It wraps the buffer in w:rPr
 * only when the buffer is non-empty. Absent or empty strings, a zero font size and false flags
 * produce no element, but bold, italic and shadow can still be written with w:val="0".
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public class RunPropertiesWriter extends NamespaceDeclarationWriter {
    /*
     * Writes the w:shd element for the given shading properties, if any.
     */
    public static void writeShading(ShadingProperties properties2, OutputStream outputStream) throws IOException {
        // A null shading writes nothing at all, not even an empty w:shd.
        if (properties2 == null) {
            return;
        }
        // Each attribute is written only when its value is non-empty, and the element is always
        // self-closing, so shading with no values still yields <w:shd/>.
        outputStream.write("<w:shd".getBytes());
        if (properties2.getValue() != null && properties2.getValue().length() > 0) {
            outputStream.write((" w:val=\"" + properties2.getValue() + "\"").getBytes());
        }
        if (properties2.getColor() != null && properties2.getColor().length() > 0) {
            outputStream.write((" w:color=\"" + properties2.getColor() + "\"").getBytes());
        }
        if (properties2.getFill() != null && properties2.getFill().length() > 0) {
            outputStream.write((" w:fill=\"" + properties2.getFill() + "\"").getBytes());
        }
        if (properties2.getThemeColor() != null && properties2.getThemeColor().length() > 0) {
            outputStream.write((" w:themeColor=\"" + properties2.getThemeColor() + "\"").getBytes());
        }
        if (properties2.getThemeFill() != null && properties2.getThemeFill().length() > 0) {
            outputStream.write((" w:themeFill=\"" + properties2.getThemeFill() + "\"").getBytes());
        }
        if (properties2.getThemeFillShade() != null && properties2.getThemeFillShade().length() > 0) {
            outputStream.write((" w:themeFillShade=\"" + properties2.getThemeFillShade() + "\"").getBytes());
        }
        if (properties2.getThemeFillTint() != null && properties2.getThemeFillTint().length() > 0) {
            outputStream.write((" w:themeFillTint=\"" + properties2.getThemeFillTint() + "\"").getBytes());
        }
        if (properties2.getThemeShade() != null && properties2.getThemeShade().length() > 0) {
            outputStream.write((" w:themeShade=\"" + properties2.getThemeShade() + "\"").getBytes());
        }
        outputStream.write("/>".getBytes());
    }

    public void writeRunProperties(CharacterFormatting rprp, OutputStream outputStream) throws IOException {
        // Buffered so that formatting with no properties to write produces no output, instead of
        // an empty <w:rPr></w:rPr>.
        BufferExposingStream tempBuffer = new BufferExposingStream();
        if (rprp.getStyleId() != null && rprp.getStyleId().length() > 0) {
            tempBuffer.write(("<w:rStyle w:val=\"" + XmlEscaper.escape(rprp.getStyleId()) + "\"/>").getBytes());
        }
        // Bold and italic have three states: written with val 1 or 0 whenever the Boolean is set,
        // and left out when it is null.
        if (rprp.getBooleanBold() != null) {
            tempBuffer.write(("<w:b w:val=\"" + (rprp.isBooleanBold() ? "1" : "0") + "\"" + "/>").getBytes());
        }
        if (rprp.getBooleanItalic() != null) {
            tempBuffer.write(("<w:i w:val=\"" + (rprp.isBooleanItalic() ? "1" : "0") + "\"" + "/>").getBytes());
        }
        if (rprp.getStringUnderline() != null && rprp.getStringUnderline().length() > 0) {
            tempBuffer.write(("<w:u w:val=\"" + rprp.getStringUnderline() + "\"/>").getBytes());
        }
        String stringVerticalAlign = rprp.getStringVerticalAlign();
        if (stringVerticalAlign != null && stringVerticalAlign.length() > 0) {
            tempBuffer.write(("<w:vertAlign w:val=\"" + stringVerticalAlign + "\"/>").getBytes());
        }
        // The font size is rounded to the nearest integer, so 23.6 is written as w:val="24"; zero
        // counts as unset.
        if (rprp.getFloatFontSize() != 0) {
            tempBuffer.write(("<w:sz w:val=\"" + Math.round(rprp.getFloatFontSize()) + "\"/>").getBytes());
        }
        if (rprp.getStringFontName() != null && rprp.getStringFontName().length() > 0) {
            // Only the w:ascii font slot is written, and the name is escaped in the same way as
            // the style id.
            tempBuffer.write(("<w:rFonts w:ascii=\"" + XmlEscaper.escape(rprp.getStringFontName()) + "\"/>").getBytes());
        }
        if (rprp.getStringFontColor() != null && rprp.getStringFontColor().length() > 0) {
            tempBuffer.write(("<w:color w:val=\"" + rprp.getStringFontColor() + "\"/>").getBytes());
        }
        // These flags are written as empty elements only when true; engrave is written as
        // w:imprint.
        if (rprp.isBooleanCaps()) {
            tempBuffer.write("<w:caps/>".getBytes());
        }
        if (rprp.isBooleanSmallCaps()) {
            tempBuffer.write("<w:smallCaps/>".getBytes());
        }
        if (rprp.isBooleanStrike()) {
            tempBuffer.write("<w:strike/>".getBytes());
        }
        if (rprp.isBooleanDoubleStrike()) {
            tempBuffer.write("<w:dstrike/>".getBytes());
        }
        if (rprp.isBooleanOutline()) {
            tempBuffer.write("<w:outline/>".getBytes());
        }
        // Shadow is written at most once: this empty element when it is true, or the explicit
        // w:val="0" form further down when the Boolean is set to false.
        if (rprp.isBooleanShadow()) {
            tempBuffer.write("<w:shadow/>".getBytes());
        }
        if (rprp.isBooleanEmboss()) {
            tempBuffer.write("<w:emboss/>".getBytes());
        }
        if (rprp.isBooleanEngrave()) {
            tempBuffer.write("<w:imprint/>".getBytes());
        }
        if (rprp.isBooleanVanish()) {
            tempBuffer.write("<w:vanish/>".getBytes());
        }
        if (rprp.getStringHighlightColor() != null && rprp.getStringHighlightColor().length() > 0) {
            tempBuffer.write(("<w:highlight w:val=\"" + rprp.getStringHighlightColor() + "\"/>").getBytes());
        }
        if (rprp.getSpacing() != null) {
            tempBuffer.write(("<w:spacing w:val=\"" + rprp.getSpacing() + "\"/>").getBytes());
        }
        // This branch needs a false shadow, so the ternary here always gives "0".
        if (rprp.getBooleanShadow() != null && !rprp.isBooleanShadow()) {
            tempBuffer.write(("<w:shadow w:val=\"" + (rprp.isBooleanShadow() ? "1" : "0") + "\"" + "/>").getBytes());
        }
        if (rprp.isRtl()) {
            tempBuffer.write("<w:rtl/>".getBytes());
        }
        if (rprp.getBidi() != null && rprp.getBidi().length() > 0) {
            tempBuffer.write(("<w:lang w:bidi=\"" + rprp.getBidi() + "\"/>").getBytes());
        }
        writeShading(rprp.getShading(), tempBuffer);
        // Reached only when something was written; for example, a run with only bold set produces
        // <w:rPr><w:b w:val="1"/></w:rPr>.
        if (tempBuffer.size() > 0) {
            outputStream.write("<w:rPr>".getBytes());
            outputStream.write(tempBuffer.getBuffer(), 0, tempBuffer.size());
            outputStream.write("</w:rPr>".getBytes());
        }
    }

    /**
     * Generic marshalling entry point that hands straight off to writeRunProperties.
     */
    @Override
    public void marshall(Object obj, OutputStream outputStream) throws IOException {
        // obj must be a CharacterFormatting; any other type throws ClassCastException.
        CharacterFormatting properties = (CharacterFormatting) obj;
        writeRunProperties(properties, outputStream);
    }
}
