/*
 * Base for document elements that carry a registry (the host), the WordDocumentModel they belong
 * to and the element before them. Subclasses supply createRendering. register pushes this
 * element's shared id to the model as its current index, so it needs a model, which the
 * no-argument constructor leaves null. asContainer returns this element cast to WordParagraph when
 * it is one, and null otherwise.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public abstract class ParentedElement extends SharedRegistryElement
{
  /**
   * The previous element and model are transient, so they are not serialized and need resetting afterwards.
   */
  private transient ParentedElement previousElement;
  
  protected transient WordDocumentModel model;
  
  public ParentedElement()
  {
  }
  
  public ParentedElement(PropertyBag registry, WordDocumentModel model)
  {
    super(registry);
    this.model = model;
  }
  
  public ParentedElement(XmlPullParser parser, PropertyBag registry, WordDocumentModel model)
  {
    super(parser, registry);
    this.model = model;
  }
  
  public abstract SpacingElement createRendering();
  
  public WordParagraph asContainer()
  {
    return this instanceof WordParagraph ? (WordParagraph)this : null;
  }
  
  public void setHost(PropertyBag host)
  {
    this.registry = host;
  }
  
  public void setPreviousElement(ParentedElement element)
  {
    this.previousElement = element;
  }
  
  @Override
  public void setSharedId(int id)
  {
    super.setSharedId(id);
    // The id is also kept in m_sharedID, which register reads.
    m_sharedID = id;
  }
  
  public void register()
  {
    model.setCurrentIndex(m_sharedID);
  }
  
  public ParentedElement getPreviousElement()
  {
    return previousElement;
  }
}
