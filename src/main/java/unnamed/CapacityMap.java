/*
 * A raw HashMap subclass whose two constructors only forward capacity and load factor, or a map to
 * copy.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class CapacityMap extends HashMap
{
  public CapacityMap(int capacity, float loadFactor)
  {
    super(capacity, loadFactor);
  }
  
  public CapacityMap(Map map)
  {
    super(map);
  }
}
