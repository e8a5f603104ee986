package unnamed;

/*
 * This class just keeps track of whether we're currently in a table.
 */
public class TableTrackingNode extends BlockListBase {
  private String rid, type;
  /**
   * A nesting counter: setVisible(true) increments it and setVisible(false) decrements it. Being a
   * byte, it wraps past 127.
   */
  private byte inTable = 0;

  public TableTrackingNode(DocumentBlock parent) {
    super(parent);
  }

  public TableTrackingNode(DocumentBlock parentNode, PropertyBag bag) {
    super(bag, parentNode);
  }

  @Override
  public void setVisible(boolean visible) {
    if (visible)
      inTable++;
    else
      inTable--;
  }

  @Override
  public SpacingElement createRendering() {
    return null;
  }

  @Override
  public boolean isEmpty() {
    // True while at least one table is open. This holds only if every true call is paired with a
    // false call.
    return inTable > 0;
  }

  /**
   * Keeps this part in the layout store under a new slot, where the section's get*Part methods
   * look it up by its shared id.
   */
  public void store() {
    m_sharedID = MemoryBoundCache.allocateSlot();
    ObjectStore.getInstance().put(Integer.valueOf(m_sharedID), this);
  }

  @Override
  public int getSharedId() {
    return this.m_sharedID;
  }  
}
