package unnamed;

import java.lang.reflect.Method;

import org.xmlpull.v1.XmlPullParser;

/**
 * Handles a property element of WordprocessingML (w:b, w:sz, w:jc, ...): the value read from the
 * element is handed to the parent node's setter that the PropertySetterType names. No node is
 * kept for the element.
 */
public abstract class ValueElement extends NodeFactory {
  private final PropertySetterType setter;
  protected final String attribute;

  protected ValueElement(QualifiedName name, PropertySetterType setter, String attribute) {
    this.m_FullName = name;
    this.setter = setter;
    this.attribute = attribute;
  }

  protected abstract boolean acceptsAttribute(XmlNode element);

  protected abstract Object parseValue(XmlNode element);

  @Override
  public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
    XmlNode element = super.createNode(parser, parent);
    if (parent != null && acceptsAttribute(element))
      apply(parent, parseValue(element));
    return null;
  }

  // XmlNode declares every setter; setBidiBoolean is its setBidi(Boolean).
  private void apply(XmlNode target, Object value) {
    String name = setter == PropertySetterType.setBidiBoolean ? "setBidi" : setter.name();
    Class type = value instanceof Boolean ? Boolean.class : String.class;
    try {
      Method method;
      try {
        method = target.getClass().getMethod(name, type);
      } catch (NoSuchMethodException e) {
        method = target.getClass().getMethod(name, boolean.class);
      }
      method.invoke(target, value);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("No " + name + " for " + type.getSimpleName(), e);
    }
  }
}
