/*
 * A value object holding one short style code per border side, compared and hashed using all four
 * sides.
 */
package unnamed;

/**
 * Holds the border style of each side.
 */
public class BorderStyles {

    protected short leftStyle, topStyle, rightStyle, bottomStyle;

    /**
     * The no-argument form leaves every side's style at 0.
     */
    public BorderStyles() {
    }

    public BorderStyles(short leftStyle, short topStyle, short rightStyle, short bottomStyle) {
        this.leftStyle = leftStyle;
        this.topStyle = topStyle;
        this.rightStyle = rightStyle;
        this.bottomStyle = bottomStyle;

    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only an object of exactly the same runtime class can be equal, so an instance of a
        // subclass never equals a plain BorderStyles.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        BorderStyles that = (BorderStyles) obj;

        if (bottomStyle != that.bottomStyle) {
            return false;
        }
        if (leftStyle != that.leftStyle) {
            return false;
        }
        if (rightStyle != that.rightStyle) {
            return false;
        }
        if (topStyle != that.topStyle) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the sides in left, top, right, bottom order with multiplier 31; for example,
        // all four sides set to 1 give ((1*31+1)*31+1)*31+1 = 30784.
        int result = leftStyle;
        result = 31 * result + (int) topStyle;
        result = 31 * result + (int) rightStyle;
        result = 31 * result + (int) bottomStyle;
        return result;
    }

    @Override
    public String toString() {
        return "BorderStyles{" +
                "leftBorderStyle=" + leftStyle +
                ", topBorderStyle=" + topStyle +
                ", rightBorderStyle=" + rightStyle +
                ", bottomBorderStyle=" + bottomStyle +
                '}';
    }

}
