package unnamed;

import java.io.Serializable;

/**
 * A serializable object that can create a copy of itself.
 */
public interface Duplicable extends Serializable, Cloneable{

  /**
   * Creates a copy of the object the method is called on.
   *
   * @return the copy
   */
  public abstract Object clone();
}
