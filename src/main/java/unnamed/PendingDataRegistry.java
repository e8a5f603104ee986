/*
 * Lazily created process-wide singleton holding two lists. getInstance is synchronized so racing
 * first calls create one instance, and clearAll empties both lists.
 */
package unnamed;

import java.util.ArrayList;

public class PendingDataRegistry
{
  private static PendingDataRegistry instance;
  private ArrayList entries = new ArrayList();
  private ArrayList history = new ArrayList();
  
  private PendingDataRegistry() {}
  
  public static synchronized PendingDataRegistry getInstance()
  {
    if (instance == null) {
      instance = new PendingDataRegistry();
    }
    return instance;
  }
  
  public void clearAll()
  {
    history.clear();
    entries.clear();
  }
}
