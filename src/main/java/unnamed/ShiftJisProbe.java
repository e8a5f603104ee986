/*
 * A charset probe bound to the Shift_JIS encoding name.
 */
package unnamed;

class ShiftJisProbe extends CharsetProbe {
  ShiftJisProbe() {
    super("Shift_JIS");
  }
}
