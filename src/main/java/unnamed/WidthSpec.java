/*
 * Holds a width and a width type string, both starting as null. Because width is a boxed Integer,
 * an unset width reads as null rather than 0.
 */
package unnamed;

import java.io.Serializable;

public class WidthSpec implements Serializable, Cloneable {

    private Integer width;
    private String widthType;

    public Integer getWidth() {
        return this.width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public void setWidthType(String widthType) {
        this.widthType = widthType;
    }

    public String getWidthType() {
        return this.widthType;
    }
}
