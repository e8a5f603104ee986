/*
 * Keeps CellXf entries in one static list shared by every ItemRegistry. Building one from a parser
 * replaces the instance that getInstance returns, but it still uses that same list. getItem
 * returns null outside 0..size-1, and clearItems empties the list for all instances.
 */
package unnamed;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class ItemRegistry extends XmlElement {
  private static ItemRegistry instance;

  private static ArrayList items = new ArrayList();

  private ItemRegistry() {
    instance = this;
  }

  public ItemRegistry(XmlPullParser parser) {
    super(parser);
    instance = this;
  }

  public static ItemRegistry getInstance() {
    if (instance == null) {
      instance = new ItemRegistry();
    }

    return instance;
  }

  public static CellXf getItem(int indx) {
    if (indx >= 0 && indx < items.size()) {
      return (CellXf) items.get(indx);
    } else {
      return null;
    }
  }

  public static void clearItems() {
    items.clear();
  }

  public void addItem(CellXf item) {
    items.add(item);
  }

  public int size() {
    return items.size();
  }
}
