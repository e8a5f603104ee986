package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class FillFormat extends XmlNode {

    private GradientFill2 gradientFill;
    private PatternFill patternFill;

    /**
     * Only this constructor creates a pattern fill; the parser constructor leaves both fills null
     * until set.
     */
    public FillFormat() {
        this.patternFill = new PatternFill();
    }

    public FillFormat(XmlPullParser parser) {
        super(parser);
    }

    public GradientFill2 getGradientFill() {
        return gradientFill;
    }

    public void setPatternFill(PatternFill patternFill) {
        this.patternFill = patternFill;
    }

    public void setGradientFill(GradientFill2 gradientFill) {
        this.gradientFill = gradientFill;
    }

    public PatternFill getPatternFill() {
        return patternFill;
    }
}
