package unnamed;

/**
 * Row of cells built from the paragraphs it spans
 */
public class RecordGrid extends DocumentStyles
{
    private static final QoLogger LOG = QoLogger.getLogger(RecordGrid.class);
    private ShapeNodeWrapper[] cells;
    private TableDefinitionRecord settings;
    int level;

    public RecordGrid(int rowCount, int columnCount, SpanRowLayout parent, int level, TableDefinitionRecord tableableSettings)
    {
        super(rowCount, columnCount, parent);

        settings = tableableSettings;

        if (settings == null)
        {
            // none handed on: read it from the row-end paragraph's own sprms, past its 2-byte style index
            settings = TableDefinitionFactory.create(modifier.getData(), 2);
        }

        this.level = level;

        cells = new ShapeNodeWrapper[settings.getCellCount()];

        int lastCellStart = 0;
        int blockSize = 0;
        int chPos = 0;
        DocumentStyles par = null;
        String parText = null;
        for (int x = 0; x < cells.length; ++x)
        {

            par = getParagraph(lastCellStart);
            parText = par.getText();

            // advance to the paragraph that closes this cell (cell mark, char 7, or a nested
            // table's inner cell mark at this level)
            while (true)
            {
                if (parText.charAt( parText.length() - 1 ) != '\u0007')
                {
                    if (par.isInnerTableCell() && par.getTableDepth() == level)
                    {
                        break;
                    }

                    ++chPos;
                    par = getParagraph(chPos);
                    parText = par.getText();
                    continue;
                }

                break;
            }

            cells[x] = new ShapeNodeWrapper(
                    lastCellStart
                    , chPos + 1
                    , this
                    , level
                    , settings.getCells()[x]
                    , settings.getCellWidths()[x]
                    , settings.getCellWidths()[x]);

            if (settings.getShadings() != null && x < settings.getShadings().length)
            {
                cells[x].readFlags( settings.getShadings()[x] );
            }

            if (settings.getShadings2000() != null && x < settings.getShadings2000().length)
            {
                cells[x].applyFill( settings.getShadings2000()[x] );
            }

            blockSize = chPos;
            ++blockSize;
            lastCellStart = blockSize;
            ++chPos;
        }

    }

    public ShapeNodeWrapper getCell(int idx)
    {
        return cells[idx];
    }

    public TableDefinitionRecord getSettings()
    {
        return settings;
    }

    public int getSpan()
    {
        return settings.getTableLook();
    }

    public int getCellCount()
    {
        return cells.length;
    }
}
