package unnamed;

/**
 * Base for shape converters that share one document model.
 */
public abstract class ShapeProperties extends BaseConverter
{
  protected DocumentModel3 documentModel;

  public ShapeProperties(DocumentModel3 documentModel) {
    this.documentModel = documentModel;
  }
  
}
