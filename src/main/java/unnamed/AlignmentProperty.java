/*
 * RunInfo subclass whose no-argument constructor fixes the superclass arguments, named
 * "alignment".
 */
package unnamed;

public class AlignmentProperty extends RunInfo {

    public AlignmentProperty() {
        super(2, 2048, "alignment");
    }

}
