/*
 * Converts a DocumentBlock into the ConversionContext model and writes it to a stream.
 * registerLists first adds list definitions and image data is written; then each element is
 * converted in order, paragraphs through ParagraphHandler and tables through TreeConverter. During
 * that loop, piece-table entries get start and end text positions whenever the section id changes.
 * Afterwards the last entry is closed, the style sheet values, sheet info and text length are set,
 * and the model is written and the stream closed. The model is then set to null, so each writer
 * handles one writeDocument call.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Map;

import org.apache.poi.xwpf.usermodel.XParagraphProperties;

public class DocumentWriter extends NamespaceDeclarationWriter
{
  private ConversionContext model;

  public DocumentWriter(ConversionContext context)
  {
    this.model = context;
  }

  /**
   * Sets the start of piece-table entry index; indices outside the entry list, including -1, are
   * ignored.
   */
  void setPageProgress(int index, int numPage)
  {
    if (((index < 0) || (index >= this.model.getPieceTable().getEntries().size())))
      return;
    ((Range)this.model.getPieceTable().getEntries().get(index)).setStart(numPage);
  }

  public void writeDocument(DocumentBlock doc, OutputStream os)
    throws IOException
  {
    this.model.setListener((ConversionListener) null);
    registerLists(doc);

    new ImageDataWriter(doc, this.model).write(doc.getImageData());

    ParagraphHandler paragraphHandler = new ParagraphHandler(doc, this.model, this.model.getTextStream(), new ConversionOptions());
    TreeConverter treeConverter = new TreeConverter(doc, this.model, paragraphHandler);
    // The first entry always starts at text position 0.
    this.setPageProgress(0, 0);

    // i is the current piece-table entry and j the current section id; both start at -1.
    int i = -1;
    int j = -1;

    for (int k = 0; k < doc.getCount(); k++) {
      ParentedElement currentNode = doc.getObject(k);
      // m is the text position before this element is converted, and any section boundary found
      // below is placed there.
      int m = this.model.getTextStream().getPosition();
      if (currentNode == null) {
          continue;
      }
      if (currentNode instanceof WordParagraph)
      {
        currentNode.convert((Object) paragraphHandler);
      }
      else if (currentNode instanceof TableElement)
      {
        currentNode.convert((Object) treeConverter);
      }

      SectionPropertiesElement sectionProperties = doc.getLayout().getSectionByPosition(k + 1);
      // The section for element k + 1 is compared. On the first element the end call gets i = -1
      // and is ignored, and i only moves to 0, whose start was already set. Each later change ends
      // entry i at m and starts entry i + 1 at m.
      if (j != sectionProperties.getSharedId())
      {
        j = sectionProperties.getSharedId();
        setPageTotal(i, m);
        if (++i > 0)
          setPageProgress(i, m);
      }

      // Elements without a shared id get one, so each is stored in ObjectStore under its id.
      if (currentNode.getSharedId() == -1)
        currentNode.registerShared();
      ObjectStore.getInstance().put(Integer.valueOf(currentNode.getSharedId()), currentNode);
    }

    // The last section ends one past the text stream position.
    setPageTotal(this.model.getPieceTable().getEntries().size() - 1, 1 + this.model.getTextStream().getPosition());

    StyleSheet styleSheet = this.model.getStyleSheet();
    // Style sheet slots 0 to 2 receive the document's x and y offsets and its length.
    styleSheet.values[0] = doc.getOffsetX();
    styleSheet.values[1] = doc.getOffsetY();
    styleSheet.values[2] = doc.getLength();

    SheetInfo sheetInfo = doc.getSheetInfo();
    this.model.setSheetInfo(sheetInfo);

    // The main text length is the text stream position after all elements are converted.
    this.model.getFileInformation().setCcpText(this.model.getTextStream().getPosition());

    this.model.write(os);
    os.close();
    this.model = null;
    System.gc();
  }

  /**
   * Each numbering instance the list table lacks becomes a list whose id is the instance's numId,
   * the id list paragraphs name: its definition's levels, then the instance's level overrides.
   */
  private void registerLists(DocumentBlock doc)
  {
    // A list table is created when the model has none, so addList below has a target.
    if (this.model.getListTable() == null)
      this.model.setListTable(new ListTable());
    for (Iterator it = doc.getShapesById().entrySet().iterator(); it.hasNext(); )
    {
      Map.Entry entry = (Map.Entry) it.next();
      int numId = ((Integer) entry.getKey()).intValue();
      NumberingInstance instance = (NumberingInstance) entry.getValue();
      NumberingDefinition definition = doc.getParagraph(Integer.valueOf(instance.getAbstractNumId()));
      // Instances whose abstract definition is missing, or whose numId already has an override
      // index above 0, are skipped.
      if (definition == null || this.model.getListOverrideIndex(numId) > 0)
        continue;
      DocumentModelHolder list = new DocumentModelHolder(this.model.getStyleSheet(), numId, definition.isSimpleList());
      ListLevelConverter levels = new ListLevelConverter(doc, this.model, list);
      for (Iterator l = definition.getListLevels().values().iterator(); l.hasNext(); )
      {
        NumberingLevel level = (NumberingLevel) l.next();
        // Levels outside 0 to pageCount - 1 are skipped: a single-level list accepts only level 0.
        if (level.getCount() < 0 || level.getCount() >= list.getModel().getPageCount())
          continue;
        // Each level needs paragraph properties before conversion, so an empty set is supplied.
        if (level.getParprops() == null)
          level.setParprops(new XParagraphProperties());
        // List pages count from 1.
        levels.setSource(level, level.getCount() + 1);
        levels.applyTo(list.getModel().getPage(level.getCount() + 1));
      }
      DefaultListLevelConverter overrides = new DefaultListLevelConverter(doc, this.model, list);
      for (Iterator l = instance.getListLevels().values().iterator(); l.hasNext(); )
      {
        NumberingLevel level = (NumberingLevel) l.next();
        // Overrides use the 0-based level number, and getOrAddBlock with true gets or creates the
        // record for that level.
        ControlRecord record = list.getViewport().getOrAddBlock(level.getCount(), true);
        overrides.setSource(level, level.getCount());
        overrides.convert(record);
      }
      this.model.getListTable().addList(list.getModel(), list.getViewport());
    }
  }

  /**
   * Sets the end of piece-table entry index, with the same range guard as setPageProgress.
   */
  void setPageTotal(int index, int numPage)
  {
    if ((index < 0) || (index >= this.model.getPieceTable().getEntries().size()))
      return;
    ((Range) this.model.getPieceTable().getEntries().get(index)).setEnd(numPage);
  }

  @Override
  public void marshall(Object value, OutputStream outputStream)
    throws IOException
  {
    // Any value that is not a DocumentBlock fails with ClassCastException.
    DocumentBlock document = (DocumentBlock) value;
    this.writeDocument(document, outputStream);
  }
}
