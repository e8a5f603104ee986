/*
 * Contract for a map keyed by Integer that stores Serializable values and reports its entry count.
 */
package unnamed;

import java.io.Serializable;

public abstract interface SerializableMap
{
  public abstract int size();
  
  public abstract void put(Integer paramInteger, Serializable paramSerializable);
  
  public abstract Object get(Integer paramInteger);
}
