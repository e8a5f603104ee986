package unnamed;

/** A property element whose value is the text of one attribute (usually w:val). */
public class PropertyValueHandler extends ValueElement {
  public PropertyValueHandler(QualifiedName name, PropertySetterType setter, String attribute) {
    super(name, setter, attribute);
  }

  @Override
  protected boolean acceptsAttribute(XmlNode element) {
    return element.hasAttribute(attribute);
  }

  @Override
  protected Object parseValue(XmlNode element) {
    return element.getAttribute(attribute);
  }
}
