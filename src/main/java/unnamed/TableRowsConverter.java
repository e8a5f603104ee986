/*
 * Fills a SheetTable from a RecordGrid. Each cell, in index order, is converted by a new
 * ParagraphContainer fed with a PageNumberingWriter and appended to the table's cells. The grid's
 * span is then copied as the style index only when it is positive; 0 or a negative span leaves the
 * existing index.
 */
package unnamed;

import java.io.IOException;

public class TableRowsConverter extends PropertyHolder
{
   private TableElement tableStyle;
   private PropertyBag listStyle;
   private RecordGrid table;
   private ConvertibleHolder parentContext;
   private RecordIndexTable builder;

   public TableRowsConverter(WordDocumentModel converter, ConversionContext context, TableElement tableStyle, PropertyBag listStyle,
      RecordGrid table, ConvertibleHolder parentContext, RecordIndexTable builder)
   {
      super(converter, context);
      this.tableStyle = tableStyle;
      this.listStyle = listStyle;
      this.table = table;

      this.parentContext = parentContext;
      this.builder = builder;
   }

   public void convertTableRows(SheetTable tablePm) throws IOException
   {
      int size = table.getCellCount();
      ShapeNodeWrapper cell;
      for (int i = 0; i < size; i++)
      {
         cell = table.getCell(i);
         ParagraphContainer cellConverter = new ParagraphContainer(documentModel);
         cellConverter.convert(new PageNumberingWriter(documentModel, anchor, listStyle, cell, parentContext, builder));
         tablePm.getCells().add(cellConverter);
      }
      int style = table.getSpan();
      if (style > 0)
      {
         tablePm.setStyleIndex(style);
      }
   }

   @Override
   public void convert(Object toConvert) throws IOException
   {
      // Expects a SheetTable; any other object makes the cast fail.
      convertTableRows((SheetTable) toConvert);
   }
}
