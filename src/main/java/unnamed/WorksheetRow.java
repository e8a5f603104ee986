/*
 * Represents one worksheet row and its cells, registered with its parent sheet under its 1-based
 * row number. A row is either created in code from a 0-based offset or read from XML, where init()
 * parses the row number, style, height, flags and span. Cells are kept in the inherited m_objIds
 * map keyed by 1-based column. cellIds remembers the 0-based indexes that getCells walks.
 */
package unnamed;

import com.qo.logger.Log;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class WorksheetRow extends ObjectIdRegistry implements ColumnSource
{
    private int m_address;
    private int styleIndex = 0;
    private short rowHeight = -1;
    private boolean customHeight = false;
    private boolean customFormat;
    private short lastCellNum = -1;
    private List cellIds = new ArrayList();
    private int rowIndex;

    /**
     * Converts the 0-based offset to a 1-based row number; offset 0 becomes row 1. The parent is
     * set before registerShared(), because that call casts the parent to WorksheetModel.
     */
    public WorksheetRow(WorksheetModel pParent, int rowOffset, PropertyBag pBag)
    {
        super(pBag);
        m_address = rowOffset + 1;
        rowIndex = rowOffset + 1;
        setParent(pParent);

        try
        {
            registerShared();
        }
        catch (WrappedRuntimeException ignored)
        {
            // registration failures are ignored for newly created rows
        }
    }

    public WorksheetRow(XmlPullParser pXmlReader, PropertyBag pBag)
    {
        super(pXmlReader, pBag);
    }

    /**
     * Builds a new SheetCell at the 1-based column cellIndex + 1. getCell uses this, so it returns
     * a fresh cell rather than one stored by addCell.
     */
    private Cell createCell(int cellIndex)
    {
        return new SheetCell(this, this.m_address, cellIndex + 1);
    }

    public short getFirstCellNum()
    {
        return 0;
    }

    /**
     * Stores the cell under its 1-based column and records column - 1, so that getCellOrNull's + 1
     * finds it again. For example, column 3 is recorded as 2 and looked up as 3.
     */
    public synchronized void addCell(SheetCell pCell)
    {
        int columnIndex = pCell.getColumn();
        this.m_objIds.put(columnIndex, pCell);
        this.cellIds.add(Integer.valueOf(columnIndex - 1));
    }

    @Override
    public void setColumn(short height)
    {
        this.rowHeight = height;

        this.customHeight = true;
    }

    /**
     * Returns the last column from spans, or 50 when spans was not read.
     */
    @Override
    public short getColumn()
    {
        return this.lastCellNum == -1 ? (short) 50 : this.lastCellNum;
    }

    @Override
    public void setRow(short height)
    {
        this.rowHeight = height;
    }

    public int getStyleIndex()
    {
        return this.styleIndex;
    }

    @Override
    public Cell getCell(int cellIndex)
    {
        return (SheetCell)this.createCell(cellIndex);
    }

    /**
     * Returns the explicit height if one was set; otherwise it uses the parent sheet's default
     * height.
     */
    @Override
    public short getRow()
    {
        return this.rowHeight != -1 ? this.rowHeight : this.getSpan();
    }

    /**
     * Any lookup or cast failure is logged and gives null.
     */
    @Override
    public synchronized Cell getCellOrNull(int cellIndex)
    {
        SheetCell cell = null;
        try
        {
            cell = (SheetCell)this.getObjectById(Integer.valueOf(cellIndex + 1));
            return cell;
        }
        catch (Exception e)
        {
            Log.error(e);
        }
        return cell;
    }

    @Override
    public boolean isEmpty()
    {
        return this.customHeight;
    }

    public int getRowIndex()
    {
        return this.rowIndex;
    }

    /**
     * A column added twice appears twice in the result, because cellIds keeps every add.
     */
    public List getCells()
    {
        ArrayList cells = new ArrayList();
        for (Integer colNum : (List<Integer>) this.cellIds)
        {
            SheetCell cell = (SheetCell)this.getCellOrNull(colNum.intValue());
            if (cell != null)
                cells.add(cell);
        }
        return cells;
    }

    /**
     * The "r" attribute overrides the address from the constructor. "ht" is read in points and
     * stored in twips. customHeight and customFormat are set whenever the attribute is present,
     * whatever its value. Registration runs last, so it uses the parsed row number.
     */
    @Override
    public void init()
    {
        super.init();

        if (this.attributes != null)
        {
            String rowId = (String)this.attributes.get("r");
            this.m_address = Integer.parseInt(rowId);
        }
        this.rowIndex = this.m_address;

        if (this.getAttribute("s") != null)
            if (this.attributes != null)
            {
                String style = (String)this.attributes.get("s");
                this.styleIndex = Integer.parseInt(style);
            }
        if (this.getAttribute("s") == null)
            this.styleIndex = 0;
        if (this.getAttribute("ht") != null && this.attributes != null)
        {
            String h = (String)this.attributes.get("ht");
            this.rowHeight = (short)CellRefUtils.toTwipsFromPoints(Double.parseDouble(h));
        }
        if (this.getAttribute("customHeight") != null)
            this.customHeight = true;
        if (this.getAttribute("customFormat") != null)
            this.customFormat = true;

        // Only the part after the colon is used, so "1:8" sets lastCellNum to 8. Text without a
        // colon is ignored.
        String spans = this.getAttribute("spans");
        if (spans != null)
        {
            int pos = spans.indexOf(":");
            if (pos != -1)
            {
                String value = spans.substring(pos + 1);
                this.lastCellNum = (short) Integer.parseInt(value);
            }
        }
        clear();
        registerShared();
    }

    /**
     * Throws IllegalStateException when the parent is not a WorksheetModel.
     */
    @Override
    public short getSpan()
    {
        if ((getParent() instanceof WorksheetModel))
        {
            WorksheetModel sheet = ((WorksheetModel)this.parent);
            return sheet.getDefaultRowHeight();
        }
        throw new IllegalStateException("XPOIRow has parent of class different from XPOISheet!!");
    }

    @Override
    public CellXf getStyle()
    {
        return ItemRegistry.getItem(this.styleIndex);
    }

    public boolean isCustomFormat()
    {
        return this.customFormat;
    }

    /**
     * Registers the shared entry first, so m_sharedID is set when the row is entered in the sheet
     * under its row number.
     */
    @Override
    public void registerShared()
    {
        super.registerShared();
        ((WorksheetModel)this.parent).registerRow(this.m_address, this.m_sharedID);
    }
}
