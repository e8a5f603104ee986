/*
 * A CharsetProbe given the single charset name UTF-8.
 */
package unnamed;

class Utf8Probe extends CharsetProbe {
  Utf8Probe() {
    super("UTF-8");
  }
}
