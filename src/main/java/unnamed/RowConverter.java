package unnamed;

import java.io.IOException;

/**
 * Converts the rows of a .doc table into a TableElement: one SheetTable per row, its cells
 * filled by TableRowsConverter. The model is nested one level deeper while the rows are read:
 * the TableElement's constructor begins that nesting and its init ends it.
 */
public class RowConverter extends PropertyHolder
{
    private PropertyBag bag;
    private SpanRowLayout table;
    private ConvertibleHolder holder;

    public RowConverter(WordDocumentModel model, ConversionContext context, PropertyBag bag, SpanRowLayout table,
            ConvertibleHolder holder)
    {
        super(model, context);
        this.bag = bag;
        this.table = table;
        this.holder = holder;
    }

    public void convertTable(TableElement tableElement) throws IOException
    {
        for (int i = 0; i < table.getSegmentCount(); i++)
        {
            RecordGrid row = table.getSegment(i);
            SheetTable sheetRow = new SheetTable(bag);
            sheetRow.setTableProperties(row.getSettings());
            sheetRow.convert(new TableRowsConverter(documentModel, anchor, tableElement, bag, row, holder,
                    documentModel.getStyles()));
            tableElement.getRows().add(sheetRow);
        }
        // init registers the table and ends the nesting begun above.
        tableElement.init();
    }

    @Override
    public void convert(Object tableElement) throws IOException
    {
        convertTable((TableElement) tableElement);
    }
}
