/*
 * Keeps one static list of TableCellBorders shared by the singleton and the static methods. add
 * appends to the list, get reads by position and throws IllegalArgumentException outside 0 to size
 * minus one, and clearItems empties the list.
 */
package unnamed;

import java.util.ArrayList;

public class ListRegistry extends XmlElement {
    private static ListRegistry instance = null;
    private static ArrayList items = new ArrayList();

    private ListRegistry() {
    }

    public static ListRegistry getInstance() {
        if (instance == null) {
            instance = new ListRegistry();
        }
        return instance;
    }

    public static TableCellBorders get(int i) {
        if (i < 0 || i >= items.size()) {
            throw new IllegalArgumentException("wrong index!");
        }
        return (TableCellBorders) items.get(i);
    }

    public static void clearItems() {
        items.clear();
    }

    public static int size() {
        return items.size();
    }

    public void add(TableCellBorders item) {
        items.add(item);
    }
}
