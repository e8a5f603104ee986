/*
 * Creates the pane node through the parent factory. When the host's grandparent is a
 * WorksheetModel and the state attribute equals frozen ignoring case, xSplit goes to
 * setVerticalFreeze and ySplit to setHorizontalFreeze. It returns null in every case, so the node
 * itself is never handed back.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * Handles the sheet view pane element and applies frozen splits to the
 * enclosing worksheet.
 */
public class FrozenPaneHandler extends ElementFactory
{
    static final QualifiedName PANE_QNAME = QualifiedName.getInstance("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "pane");
    
    public XmlNode createNode(XmlPullParser parser, XmlNode host)
    {
        XmlNode el = super.createNode(parser, host);
        
        if (host != null && host.getParent() != null && host.getParent().getParent() != null && host.getParent().getParent() instanceof WorksheetModel)
        {
            WorksheetModel model = (WorksheetModel) host.getParent().getParent(); 
            String state = el.getAttribute("state");
            if (state != null && state.equalsIgnoreCase("frozen"))
            {
                String xSplit = el.getAttribute("xSplit");
                String ySplit = el.getAttribute("ySplit");
                
                // shouldn't fail parsing if there are problems with xSplit/ySplit values 
                try
                {
                    // Splits are applied one by one, so if xSplit parses but ySplit is not a
                    // number, the vertical freeze stays set and only the horizontal one is
                    // skipped; an absent attribute is simply not applied.
                    if(xSplit != null)
                    {
                        model.setVerticalFreeze(Integer.parseInt(xSplit));
                    }
                    if(ySplit != null)
                    {
                        model.setHorizontalFreeze(Integer.parseInt(ySplit));
                    }
                }
                catch (Exception e) {
                }
            }
        }
        return null;
    }

    public QualifiedName getFullName()
    {
        return PANE_QNAME;
    }
}
