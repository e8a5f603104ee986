/*
 * Pair of two objects with value equality: equals and hashCode use only first and second,
 * null-safely, and ignore owner, so pairs from different formulas with equal members are equal.
 */
package unnamed;

public class ObjectPair {

    final CellFormula owner;

    private Object first;
    private Object second;

    public ObjectPair(CellFormula owner, Object first, Object second) {
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        ObjectPair objectPair = (ObjectPair) obj;
        return !(second != null ? !second.equals(objectPair.second) : objectPair.second != null) &&
                        !(first != null ? !first.equals(objectPair.first) : objectPair.first != null);
    }

    @Override
    public int hashCode() {
        // The hash is 31 * hash(first) + hash(second), and a null member counts as 0, so (null,
        // null) hashes to 0.
        int result = first != null ? first.hashCode() : 0;
        result = 31 * result + (second != null ? second.hashCode() : 0);
        return result;
    }


    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
