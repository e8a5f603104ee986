/*
 * Holds an int key and a String label, set once in the constructor; there are no setters.
 */
package unnamed;

class IntStringPair {
    private int key;
    private String label;

    public IntStringPair(int key, String label) {
        this.key = key;
        this.label = label;
    }

    public int getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }
}
