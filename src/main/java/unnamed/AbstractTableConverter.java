/*
 * Walks a section's paragraphs by index and sends each either to a paragraph converter or, when
 * its table depth differs from the model's getFlags() value, into a table built from that
 * paragraph and converted row by row. createTable asks the section for a layout at the flags value
 * plus one and yields null on any failure, in which case convertRows simply moves on to the next
 * paragraph.
 */
package unnamed;

import com.qo.logger.Log;

import java.io.IOException;

public abstract class AbstractTableConverter extends PropertyHolder
{
    protected PropertyBag context;

    public AbstractTableConverter(WordDocumentModel document, ConversionContext context, PropertyBag anchor)
    {
        super(document, context);
        this.context = anchor;
    }

    protected SpanRowLayout createTable(DocumentStyles paragraph, SectionModel block)
    {
        SpanRowLayout table = null;
        try
        {
            // With flags 0 the section is asked for a layout at level 1, starting from the given
            // paragraph.
            table = block.createLayout(paragraph, documentModel.getFlags() + 1);
        }
        catch (Throwable e)
        {
            // Any Throwable, Errors included, is logged and swallowed, so callers must handle a
            // null result.
            Log.error("Could not create table: ", e);
        }
        return table;
    }

    protected void convertRows(WordDocumentModel handoutShape, ConvertibleHolder handoutMaster, SectionModel block, int paraCount)
        throws IOException
    {
        for (int i = 0; i < paraCount; ++i)
        {
            DocumentStyles paragraph = block.getParagraph(i);
            WordParagraph converter = new WordParagraph(context, handoutShape);
            handoutMaster.setIndex(i);
            if (handoutShape.getFlags() != paragraph.getTableDepth())
            {
                SpanRowLayout table = createTable(paragraph, block);
                if (table != null)
                {
                    TableElement converter2 = new TableElement(context, handoutShape);
                    RowConverter conv = new RowConverter(handoutShape, anchor, context, table, handoutMaster);
                    // With the loop's own ++i, the adjustment below lands on the first paragraph
                    // after the table: a table found at i = 2 with count 3 sets i to 4, and the
                    // next pass reads paragraph 5.
                    converter2.convert(conv);

                    // skip the paragraphs consumed by the table
                    i = i + table.getCount() - 1;
                }
            }
            else
            {
                WordParagraphConverter paragraphConverter = new WordParagraphConverter(handoutShape, anchor, paragraph, handoutMaster);
                // Inside a table the paragraph is finished into the cell that holds it.
                paragraphConverter.inTable = handoutShape.isEmpty();
                converter.convert(paragraphConverter);
            }
        }
    }
}
