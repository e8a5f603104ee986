/*
 * Mutable holder of two ints in which only the second can change after construction, through
 * incrementSecond, with static accessors that read the fields of a given pair.
 */
package unnamed;

public class IntPair2 {
    private int first;
    private int second;

    public IntPair2(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public static int firstOf(IntPair2 pair) {
        return pair.first;
    }

    public static int secondOf(IntPair2 pair) {
        return pair.second;
    }

    public int getFirst() {
        return this.first;
    }

    public int getSecond() {
        return this.second;
    }

    public void incrementSecond() {
        second++;
    }

}
