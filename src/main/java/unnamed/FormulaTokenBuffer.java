package unnamed;

import org.apache.poi.hssf.record.formula.Ptg;

/**
 * a buffer for formula Ptg tokens.
 *
 */
final class FormulaTokenBuffer {

    /**
     * Capacity is fixed at construction; adding past it throws ArrayIndexOutOfBoundsException.
     */
    private final Ptg[] tokens;
    private int position;

    public FormulaTokenBuffer(int size) {
        this.tokens = new Ptg[size];
        this.position = 0;
    }

    /**
     * return the current position and advance it.
     */
    public int nextIndex() {
        // Reserves a slot without filling it, for a later setAt. sizeOfRange fails on a slot that
        // is still empty.
        return this.position++;
    }

    /**
     * return the total size of tokens in the range of buffer tokens.
     *
     * @param start start of range(includes)
     * @param end   end of range(don't includes)
     */
    public int sizeOfRange(int start, int end) {
        int ptgSize = 0;

        for (int i = start; i < end; i++) {
            ptgSize += this.tokens[ i ].getSize();
        }

        return ptgSize;
    }

    public void setAt(int index, Ptg tok) {
        // Each slot can be filled only once.
        if (this.tokens[ index ] != null) {
            throw new IllegalStateException("Invalid placeholder index (" + index + ")");
        }
        this.tokens[ index ] = tok;
    }

    public void add(Ptg tok) {
        if (tok == null) {
            throw new IllegalArgumentException("token must not be null");
        }
        this.tokens[ this.position ] = tok;
        this.position++;
    }

    /**
     * Returns the backing array; unfilled slots are null.
     */
    public Ptg[] getTokens() {
        return tokens;
    }
}
