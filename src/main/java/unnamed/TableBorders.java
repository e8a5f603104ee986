/*
 * Collects a table style element's parsed children into typed fields. init copies the type
 * attribute, then keeps the paragraph, character, table and shading property children, and reads
 * the top, bottom, left, right, insideH and insideV elements of a tcBorders child into a six-slot
 * border array. The slots are indexed by TableProperties constants, so array order follows those
 * constants and not the order of the elements in the document. Children matching none of these are
 * ignored, and init ends by calling clear.
 */
package unnamed;

import java.util.List;

import org.apache.poi.xwpf.usermodel.XParagraphProperties;
import org.xmlpull.v1.XmlPullParser;

/**
 * Table style element holding paragraph, character, table and shading properties and the cell borders.
 */
public class TableBorders extends StyleProperties
{
    private ShadingElement m_shading;
    /**
     * A side missing from tcBorders leaves its slot null.
     */
    private BorderAttributes[] tblCellBorders;

    /**
     * Creates a new TableBorders object.
     */
    public TableBorders(XmlPullParser p_xpp)
    {
        super(p_xpp);
        //create for topBorder, bottomBorder,leftBorder, rightBorder, insideH, insideV
        tblCellBorders = new BorderAttributes[6];
    }

    @Override
    public void init()
    {
        if (hasAttribute("type"))
        {
            m_type = getAttribute("type");
        }
        // All seven names are in the wordprocessingml main namespace and are looked up on each
        // init call.
        final QualifiedName topBorderQN = QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "top");
        final QualifiedName bottomBorderQN = QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                "bottom");
        final QualifiedName leftBorderQN = QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "left");
        final QualifiedName rightBorderQN = QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "right");
        final QualifiedName insideHQN = QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "insideH");
        final QualifiedName insideVQN = QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "insideV");
        final QualifiedName tcBordersQN = QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                "tcBorders");
        if (children != null)
        {
            // If the same kind of child appears twice, the later one replaces the earlier.
            for (XmlNode child : (List<XmlNode>) children)
            {
                // The class checks come before the tcBorders name check, so a child that matches a
                // property class is never read as borders.
                if (child instanceof XParagraphProperties)
                {
                    m_paragraphProperties = (XParagraphProperties)child;
                }
                else if (child instanceof CharacterFormatting)
                {
                    m_characterProperties = (CharacterFormatting)child;
                }
                else if (child instanceof TableProperties)
                {
                    m_tableProperties = (TableProperties)child;
                }
                else if (child instanceof ShadingElement)
                {
                    m_shading = ((ShadingElement)child);
                }
                else if(tcBordersQN.equals(child.getFullName()) && child.getChildren() != null)
                {
                    List<XmlNode> subChildren = child.getChildren();
                    for (XmlNode subChild : subChildren)
                    {
                        // Each side is wrapped on its own, so a failing BorderAttributes
                        // constructor only prints a trace. The other sides still load, and the
                        // failed slot keeps its earlier value or null.
                        try
                        {
                            if(topBorderQN.equals(subChild.getFullName()))
                            {
                                tblCellBorders[TableProperties.TOP_INDEX] = new BorderAttributes(subChild);
                            }
                            else if(bottomBorderQN.equals(subChild.getFullName()))
                            {
                                tblCellBorders[TableProperties.BOTTOM_INDEX] = new BorderAttributes(subChild);
                            }
                            else if(leftBorderQN.equals(subChild.getFullName()))
                            {
                                tblCellBorders[TableProperties.LEFT_INDEX] = new BorderAttributes(subChild);
                            }
                            else if(rightBorderQN.equals(subChild.getFullName()))
                            {
                                tblCellBorders[TableProperties.RIGHT_INDEX] = new BorderAttributes(subChild);
                            }
                            else if(insideHQN.equals(subChild.getFullName()))
                            {
                                tblCellBorders[TableProperties.INSIDE_H_INDEX] = new BorderAttributes(subChild);
                            }
                            else if(insideVQN.equals(subChild.getFullName()))
                            {
                                tblCellBorders[TableProperties.INSIDE_V_INDEX] = new BorderAttributes(subChild);
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }//end for
                }
            }
        }
        clear();
    }
}
