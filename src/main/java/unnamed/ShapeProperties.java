/*
 * Abstract converter base that keeps the document model for its subclasses.
 */
package unnamed;

public abstract class ShapeProperties extends BaseConverter
{
  protected WordDocumentModel documentModel;

  public ShapeProperties(WordDocumentModel documentModel) {
    this.documentModel = documentModel;
  }
  
}
