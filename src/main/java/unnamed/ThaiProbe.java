/*
 * A charset probe fixed to the TIS-620 Thai encoding.
 */
package unnamed;

class ThaiProbe extends CharsetProbe {
  ThaiProbe() {
    super("TIS-620");
  }
}
