/*
 * Holds the placement values of a floating table: four Integer values and two String anchors, each
 * with a plain getter and setter. Every field stays null until set, and no setter validates or
 * converts its value, so callers must handle null from any getter.
 */
package unnamed;

import java.io.Serializable;

public class FloatingTablePosition implements Serializable, Cloneable
{
    private Integer leftFromText;
    private Integer rightFromText;
    private Integer tblpX;
    private Integer tblpY;
    private String horzAnchor;
    private String vertAnchor;

    public Integer getLeftFromText()
    {
        return leftFromText;
    }

    public void setLeftFromText( Integer leftFromText )
    {
        this.leftFromText = leftFromText;
    }

    public void setVertAnchor(String vertAnchor) {
        this.vertAnchor = vertAnchor;
    }

    public Integer getRightFromText()
    {
        return rightFromText;
    }

    public void setRightFromText( Integer rightFromText )
    {
        this.rightFromText = rightFromText;
    }

    public void setHorzAnchor(String horzAnchor) {
        this.horzAnchor = horzAnchor;
    }

    public String getVertAnchor()
    {
        return vertAnchor;
    }

    public void setTblpX( Integer tblpX )
    {
        this.tblpX = tblpX;
    }

    public String getHorzAnchor()
    {
        return horzAnchor;
    }

    public void setTblpY( Integer tblpY )
    {
        this.tblpY = tblpY;
    }

    public Integer getTblpX()
    {
        return tblpX;
    }

    public Integer getTblpY()
    {
        return tblpY;
    }

}
