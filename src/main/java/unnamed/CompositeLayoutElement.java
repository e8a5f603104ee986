/*
 * Layout element that holds child elements in `m_content` and forwards zoom, parent, visiting,
 * layout and child updates to each child in list order. It counts as splittable when any child is.
 * External serialization writes the parent's data, then a version long, a content flag, the width
 * and, if present, the child list; reading consumes these in the same order.
 */
package unnamed;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

public abstract class CompositeLayoutElement extends AbstractLayoutElement {

  private static final long serialVersionUID = 6049169717099522115L;
  /**
   * Every method except `layout` iterates this list without a null check, so it must be set before
   * they are called.
   */
  protected ArrayList m_content;
  protected int width;
  
  public CompositeLayoutElement() {
  }

  public CompositeLayoutElement(DocumentHost documentHost) {
    super(documentHost);
  }

  @Override
  public void setZoom(float zoom) {
    // A zoom change smaller than 0.001 does not reach the children. The cached height and
    // width-to-fit are still reset to -1, and the zoom value is still stored.
    if (Math.abs(m_currentZoomValue - zoom) > 0.001F) {
      super.setZoom(zoom);
      
      Iterator it = m_content.iterator();
      
      while (it.hasNext()) {
        
        AbstractLayoutElement child = (AbstractLayoutElement) it.next();
        child.setZoom(zoom);
      }
    }
    
    m_height = -1;
    m_widthToFit = -1;
    
    m_currentZoomValue = zoom;
  }

  @Override
  public void setParent(DocumentHost parent) {
    super.setParent(parent);
    
    Iterator it = m_content.iterator();
    
    while (it.hasNext()) {
      
      AbstractLayoutElement child = (AbstractLayoutElement) it.next();
      // Children get the same parent as this element, not this element itself.
      child.setParent(parent);
    }
  }

  @Override
  public void accept(ElementList elementList) {
    Iterator it = m_content.iterator();
    
    while (it.hasNext()) {
      
      AbstractLayoutElement child = (AbstractLayoutElement) it.next();
      child.accept(elementList);
    }
  }

  /**
   * Does nothing in this class.
   */
  public void computeLayout(ArrayList parentDocumentContent, ArrayList parentLineContent) {

  }

  @Override
  public void layout() {

    if (m_content != null) {
      Iterator it = m_content.iterator();
      while(it.hasNext()) {
        ((AbstractLayoutElement)it.next()).layout();
      }
    }
  }

  @Override
  public void setPattern(Pattern pattern) {
  }

  @Override
  public SpannableText getSubdocument() {
    return null;
  }

  /**
   * Stops at the first splittable child. An empty list gives false.
   */
  @Override
  public boolean isSplittable() {

    boolean result = false;
    
    Iterator it = m_content.iterator();
    
    while (it.hasNext()) {
    
      AbstractLayoutElement child = (AbstractLayoutElement) it.next();
      
      if (child.isSplittable()) {
        
        result = true;
        break;
      }
    }
    
    return result;
  }

  @Override
  public void updateChildren() {

    Iterator it = m_content.iterator();
    
    while (it.hasNext()) {
      
      AbstractLayoutElement child = (AbstractLayoutElement) it.next();
      child.updateChildren();
    }

  }

  public void setHeight(int newHeight) {
    m_height = newHeight;
  }

  @Override
  public boolean isFixed() {
    // Always reports true, whatever the children are.
    return true;
  }

  @Override
  public int getCellWidth() {
    // In this class `width` is assigned only by `readExternal`.
    return width;
  }
  
  public ArrayList getContent() {
    return m_content;
  }
  
  public ArrayList getSecondaryList() {
    return null;
  }
  
  public ArrayList getTertiaryList() {
    return null;
  }

  @Override
  public void readExternal(ObjectInput oi) throws IOException {

    super.readExternal(oi);

    // Must come right after the parent's data, because it consumes the version long that
    // `writeExternal` writes at that point.
    ObjectStreamUtil.checkVersion(serialVersionUID, this, oi);
    
    boolean hasContent = oi.readInt() != 0;
    
    width = oi.readInt();
    
    // When the flag is 0, `m_content` keeps whatever value it had before reading.
    if (hasContent) {
      m_content = ObjectStreamUtil.readList(oi);
    }
  }

  @Override
  public void writeExternal(ObjectOutput oo) throws IOException {

    super.writeExternal(oo);
    
    boolean hasContent = m_content != null;
    // The field order here must match `readExternal` exactly.
    oo.writeLong(serialVersionUID);
    oo.writeInt(hasContent ? 1 : 0);
    oo.writeInt(width);
    
    if (hasContent) {
      ObjectStreamUtil.writeList(m_content, oo);
    }
  }
}
