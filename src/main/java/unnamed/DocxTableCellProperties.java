/*
 * Holds the properties of one table cell read from WordprocessingML markup: plain values arrive
 * through setters, while init walks the parsed children to collect the cell's border definitions.
 * getShadingColor turns the shading fill, a hex string, into an int colour, using -1 for auto,
 * absent or unparsable fills.
 */
package unnamed;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class DocxTableCellProperties extends XmlElement {

    private String vmerge = null, valign = "top";
    /**
     * Stays -1 until setGridspan stores a value.
     */
    private int gridspan = -1;
    /**
     * One slot per side, indexed by the TableProperties border constants; a slot stays null when
     * the markup has no element for that side.
     */
    private BorderAttributes[] tblCellBorders = new BorderAttributes[6];
    private boolean autowidth = false;
    private ShadingElement shading;
    private int width;

   private String cnfStyle;

    public DocxTableCellProperties() {
        super();
    }

    public DocxTableCellProperties(XmlPullParser parser) {
        super(parser);
    }

    /**
     * Example: a fill of FF0000 is decoded as 0xFF0000, giving 16711680. An auto fill, a missing
     * shading element, or any exception while decoding gives -1.
     */
    public int getShadingColor() {
        int shading = -1;
        try {
            if (this.shading != null) {
                if ("auto".equals(this.shading.getFill())) {
                    shading = -1;
                } else {
                    // Integer.decode needs the 0x prefix to read the fill as hexadecimal; values
                    // beyond the int range, such as FFFFFFFF, throw and end up as -1.
                    Integer fill = Integer.decode("0x" + this.shading.getFill());
                    shading = fill.intValue();
                }
            } else {
                shading = -1;
            }
        } catch (Exception e) {
            shading = -1;
        }
        return shading;
    }

    public void setWidth(int width) {
        this.width = width;
    }
    public void setShading(ShadingElement shading) {
        this.shading = shading;
    }
    public void setVmerge(String vmerge) {
        this.vmerge = vmerge;
    }
    public void setAutowidth(boolean autowidth) {
        this.autowidth = autowidth;
    }
    public ShadingElement getShading() {
        return this.shading;
    }
    public void setGridspan(int gridspan) {
        this.gridspan = gridspan;
    }
    public void setValign(String valign) {
        this.valign = valign;
    }
    public int getWidth() {
        return this.width;
    }
    public boolean isAutowidth() {
        return this.autowidth;
    }

    public String getVmerge() {
        return this.vmerge;
    }
    public int getGridspan() {
        return this.gridspan;
    }
    public String getValign() {
        return this.valign;
    }
    /**
     * Returns the array itself, so changes made by a caller are seen by this object.
     */
    public BorderAttributes [] getTblCellBorders() {
        return this.tblCellBorders;
    }

    @Override
    public void init() {
        // Superclass initialisation runs before the children are scanned.
        super.init();

        QualifiedName topName = QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "top");
        QualifiedName bottomName = QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "bottom");
        QualifiedName leftName = QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "left");
        QualifiedName rightName = QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "right");
        QualifiedName insideHName = QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "insideH");
        QualifiedName insideVName = QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "insideV");
        QualifiedName tblCellBordersQN = QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tcBorders");

        if (children != null) {
            for (XmlElement element : (List<XmlElement>) children) {
                // Only tcBorders children that have their own children are scanned; other child
                // elements are ignored here.
                if (tblCellBordersQN.equals(element.getFullName()) && element.getChildren() != null) {
                    List<XmlElement> tblCellBorderChildren = element.getChildren();
                    for (XmlElement xmlElement : tblCellBorderChildren) {
                        // A repeated side element replaces the earlier one, since each match
                        // overwrites its slot.
                        try {
                            if (topName.equals(xmlElement.getFullName())) {
                                this.tblCellBorders[TableProperties.TOP_INDEX] = new BorderAttributes(xmlElement);
                            } else if (bottomName.equals(xmlElement.getFullName())) {
                                this.tblCellBorders[TableProperties.BOTTOM_INDEX] = new BorderAttributes(xmlElement);
                            } else if (leftName.equals(xmlElement.getFullName())) {
                                this.tblCellBorders[TableProperties.LEFT_INDEX] = new BorderAttributes(xmlElement);
                            } else if (rightName.equals(xmlElement.getFullName())) {
                                this.tblCellBorders[TableProperties.RIGHT_INDEX] = new BorderAttributes(xmlElement);
                            } else if (insideHName.equals(xmlElement.getFullName())) {
                                this.tblCellBorders[TableProperties.INSIDE_H_INDEX] = new BorderAttributes(xmlElement);
                            } else if (insideVName.equals(xmlElement.getFullName())) {
                                this.tblCellBorders[TableProperties.INSIDE_V_INDEX] = new BorderAttributes(xmlElement);
                            }
                        } catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // Runs after the border scan, so the children have already been read when clear is called.
        clear();
    }

  @Override
  public void setCnfStyle(String cnfStyle) {
    this.cnfStyle = cnfStyle;
  }
}
