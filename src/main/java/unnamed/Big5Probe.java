/*
 * A charset probe whose only setting is the name "Big5", passed to CharsetProbe.
 */
package unnamed;

class Big5Probe extends CharsetProbe {
  Big5Probe() {
    super("Big5");
  }
}
