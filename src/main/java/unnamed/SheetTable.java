/*
 * Holds a table element read from XML, its cell blocks and a row-properties object. During init,
 * the parsed children are sorted into the cell list and the properties field.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class SheetTable extends SharedRegistryElement
{

    private ArrayList cells = new ArrayList();
    private TableDefinitionRecord h_tableProperties;
    private TableRowProperties props;

    /**
     * Only this constructor creates a default TableRowProperties. The parser constructor relies on
     * init() finding one among the children.
     */
    public SheetTable(PropertyBag pBag)
    {
        super(pBag);

        if (this.props == null)
            this.props = new TableRowProperties();
    }

    public SheetTable(XmlPullParser reader, PropertyBag pBag)
    {
        super(reader, pBag);
    }

    public TableDefinitionRecord getTableProperties()
    {
        return this.h_tableProperties;
    }

    public void setTableProperties(TableDefinitionRecord properties)
    {
        this.h_tableProperties = properties;
    }

    public ArrayList getCells()
    {
        return this.cells;
    }

    /**
     * The style index is stored in, and read back from, the properties object's height value.
     */
    public void setStyleIndex(int index)
    {
        this.props.setHeight(index);
    }

    /**
     * Returns -1 when no properties object exists.
     */
    public int getStyleIndex()
    {
        int result = -1;
        if (this.props != null)
            result = this.props.getHeight();
        return result;
    }

    /**
     * BlockListBase children are added to cells in document order. If several TableRowProperties
     * children occur, the last one wins. clear() runs only after the children have been walked.
     */
    @Override
    public void init()
    {
        super.init();

        if (this.children != null)
        {
            for (XmlNode node : (List<XmlNode>) this.children)
            {
                if ((node instanceof BlockListBase))
                    this.cells.add((BlockListBase)node);
                else if ((node instanceof TableRowProperties))
                    this.props = ((TableRowProperties)node);
            }
        }
        clear();
    }
}
