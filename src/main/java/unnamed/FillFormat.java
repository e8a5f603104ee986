/*
 * Holds one parsed fill, kept as either a gradient fill or a pattern fill, with a getter and
 * setter for each.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class FillFormat extends XmlNode {

    private SpreadsheetGradientFill gradientFill;
    private PatternFill patternFill;

    /**
     * Built by hand, it starts with an empty pattern fill and no gradient fill.
     */
    public FillFormat() {
        this.patternFill = new PatternFill();
    }

    /**
     * Parsed from XML, this constructor assigns neither fill itself.
     */
    public FillFormat(XmlPullParser parser) {
        super(parser);
    }

    public SpreadsheetGradientFill getGradientFill() {
        return gradientFill;
    }

    public void setPatternFill(PatternFill patternFill) {
        this.patternFill = patternFill;
    }

    public void setGradientFill(SpreadsheetGradientFill gradientFill) {
        this.gradientFill = gradientFill;
    }

    public PatternFill getPatternFill() {
        return patternFill;
    }
}
