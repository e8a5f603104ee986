/*
 * Copies a record's paragraph formatting into XParagraphProperties: alignment, spacing before and
 * after, line spacing, indentation, background shading and contextual spacing. The three-argument
 * constructor stores the record for applyTo and convert, while applyStyle takes the record as an
 * argument.
 */
package unnamed;

import android.graphics.Color;

import org.apache.poi.xwpf.usermodel.XParagraphProperties;

public class ParagraphConverter extends PropertyHolder {


    public ParagraphConverter(final WordDocumentModel doc, final ConversionContext ctx) {
        super(doc, ctx);
    }

    public ParagraphConverter(final WordDocumentModel doc, final ConversionContext ctx, final CloneableRecord paragraph) {
        super(doc, ctx);
        style = paragraph;
    }

    private CloneableRecord style;

    /**
     * Returns null when none of the six indent values is present, so callers can skip setting
     * indentation entirely. The *80 values and the plain values fill separate fields.
     */
    public static ParagraphIndent createIndentation(final CloneableRecord paragraph) {
        int indentCount = 0;
        final ParagraphIndent indentation = new ParagraphIndent();
        final Integer left = paragraph.getLeftIndent80();
        if (left != null) {
            indentCount++;
            indentation.setLeft(left);
        }
        final Integer right = paragraph.getRightIndent80();
        if (right != null) {
            indentCount++;
            indentation.setRight(right);
        }
        final Integer first = paragraph.getFirstLineIndent80();
        if (first != null) {
            indentCount++;
            indentation.setFirstLine(first);
        }
        final Integer ileading = paragraph.getLeftIndent();
        if (ileading != null) {
            indentCount++;
            indentation.setLeading(ileading);
        }
        final Integer itrailing = paragraph.getRightIndent();
        if (itrailing != null) {
            indentCount++;
            indentation.setTrailing(itrailing);
        }
        final Integer ileadingfirst = paragraph.getFirstLineIndent();
        if (ileadingfirst != null) {
            indentCount++;
            indentation.setLeadingFirst(ileadingfirst);
        }
        return indentCount > 0 ? indentation : null;
    }

    public void applyTo(final XParagraphProperties properties) {
        applyStyle(style, properties);
    }

    public void applyStyle(final CloneableRecord paragraph, final XParagraphProperties properties_p) {
        // Only flags 1, 2 and 3 pick center, right and both; every other value falls back to left.
        switch (paragraph.getFlags()) {
            case 1:
                properties_p.setAlignment("center");
                break;
            case 2:
                properties_p.setAlignment("right");
                break;
            case 3:
                properties_p.setAlignment("both");
                break;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            default:
                properties_p.setAlignment("left");
                break;
        }
        // Negative spacing is written as 0.
        final int spaceAfter = paragraph.getCount();
        if (spaceAfter >= 0) {
            properties_p.setSpacingAfter(spaceAfter);
        } else {
            properties_p.setSpacingAfter(0);
        }
        final int spaceBefore = paragraph.getLevel();
        if (spaceBefore >= 0) {
            properties_p.setSpacingBefore(spaceBefore);
        } else {
            properties_p.setSpacingBefore(0);
        }
        final LineSpacingDescriptor borderLine = paragraph.getBorder();
        final int value = borderLine.getFirst();
        // When the second value is below 1, the sign of the first picks the rule: -240 becomes 240
        // "exact", while 240 stays "atLeast". Otherwise only the value is set and the rule is left
        // as it was.
        if (borderLine.getSecond() < 1) {
            if (value < 0) {
                properties_p.setSpacingLine(-value);
                properties_p.setSpacingLineRule("exact");
            } else {
                properties_p.setSpacingLine(value);
                properties_p.setSpacingLineRule("atLeast");
            }
        } else {
            properties_p.setSpacingLine(value);
        }
        final ParagraphIndent paragraphIndent1 = createIndentation(paragraph);
        if (paragraphIndent1 != null) {
            properties_p.setIndentationProperties(paragraphIndent1);
        }
        final ShadingPattern shadingRecord = paragraph.getExtent();
        final PatternColor colorRef = paragraph.getFormat();
        int backColor;
        final ShadingElement shadingElement2;
        // A custom pattern color takes precedence over the shading record. An auto color means no
        // fill is written, but contextual spacing is still set before returning.
        if (colorRef != null && colorRef.isCustom()) {
            backColor = colorRef.getBackColor();
            if (PatternColor.isAutoColor(backColor)) {
                properties_p.setContextualSpacing(paragraph.getContextualSpacing() == 1);
                return;
            }
            // stored color has red and blue swapped
            backColor = Color.argb(255, Color.blue(backColor), Color.green(backColor), Color.red(backColor));
        } else if (shadingRecord != null) {
            // Palette lookup, with white as the fallback color.
            backColor = UnitConverter.paletteColor(shadingRecord.getBackground(), Color.WHITE);
        } else {
            properties_p.setContextualSpacing(paragraph.getContextualSpacing() == 1);
            return;
        }
        // An existing shading element is reused, and only its fill is overwritten.
        ShadingElement shadingElement = properties_p.getShading();
        if (shadingElement == null) {
            shadingElement = shadingElement2 = new ShadingElement();
            properties_p.setShading(shadingElement2);
        }
        final String colorString = SpanStyles.toHexColor(backColor, false);
        shadingElement.setFill(colorString);
        // Each of the three exits sets contextual spacing, so this flag is applied whether or not
        // a fill was written.
        properties_p.setContextualSpacing(paragraph.getContextualSpacing() == 1);
    }

    @Override
    public void convert(Object context) {
       applyTo((XParagraphProperties)context);
    }
}
