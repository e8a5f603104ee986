package unnamed;

/**
 * Interface for layout elements that contain other elements.
 */
public interface Container
{
  /**
   * Gets a contained element.
   * 
   * @param pos
   *          the element number
   * @return the AbstractLayoutElement
   */
  public AbstractLayoutElement getElement(int pos);

  /**
   * Gets a contained element at the given position.
   * 
   * @param pos
   *          the element number
   * @return the AbstractLayoutElement at n:th position
   */
  public AbstractLayoutElement getElementAt(int pos);
}
