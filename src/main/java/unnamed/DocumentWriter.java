package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public class DocumentWriter extends NamespaceDeclarationWriter
{
  private ConversionContext model;

  public DocumentWriter(ConversionContext context)
  {
    this.model = context;
  }

  /**
   * Out-of-range indices are ignored, so -1 can stand for "no section yet".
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
    // The listener is cleared before conversion begins.
    this.model.setListener((ConversionListener) null);

    new ImageDataWriter(doc, this.model).write(doc.getImageData());

    ParagraphHandler paragraphHandler = new ParagraphHandler(doc, this.model, this.model.getTextStream(), new ConversionOptions());
    TreeConverter treeConverter = new TreeConverter(doc, this.model, paragraphHandler);
    // The first section always starts at 0.
    this.setPageProgress(0, 0);

    // i is the current section index and j the last shared id seen. Starting both at -1 makes the
    // first element open a new section.
    int i = -1;
    int j = -1;

    for (int k = 0; k < doc.getCount(); k++) {
      ParentedElement currentNode = doc.getObject(k);
      // m is the text position before this element is converted. A section change ends the
      // previous section and starts the next one here.
      int m = this.model.getTextStream().getPosition();
      if (currentNode == null) {
          // Null elements are skipped before section tracking, so they never cause a section
          // change.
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

      SectionProperties2 sectionProperties = doc.getLayout().getSectionByPosition(k + 1);
      if (j != sectionProperties.getSharedId2())
      {
        j = sectionProperties.getSharedId2();
        setPageTotal(i, m);
        // On the first change i becomes 0. setPageTotal(-1) was ignored, and section 0 already
        // started at 0.
        if (++i > 0)
          setPageProgress(i, m);
      }

      // Elements get a shared id if they lack one, because ObjectStore keys them by it.
      if (currentNode.getSharedId() == -1)
        currentNode.registerShared();
      ObjectStore.getInstance().put(Integer.valueOf(currentNode.getSharedId()), currentNode);
    }

    // The last section ends one past the header stream position.
    setPageTotal(this.model.getPieceTable().getEntries().size() - 1, 1 + this.model.getHeaderStream().getPosition());

    StyleSheet styleSheet = this.model.getStyleSheet();
    styleSheet.values[0] = doc.getOffsetX();
    styleSheet.values[1] = doc.getOffsetY();
    styleSheet.values[2] = doc.getLength();

    SheetInfo sheetInfo = doc.getSheetInfo();
    this.model.setSheetInfo(sheetInfo);

    this.model.getFileInformation().setCcpText(this.model.getTextStream().getPosition());

    this.model.write(os);
    os.close();
    // Nulling the model makes the writer single-use; a second writeDocument fails at setListener.
    this.model = null;
    System.gc();
  }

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
    DocumentBlock document = (DocumentBlock) value;
    this.writeDocument(document, outputStream);
  }
}
