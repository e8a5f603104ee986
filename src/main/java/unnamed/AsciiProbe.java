/*
 * A CharsetProbe built with the single charset name US-ASCII.
 */
package unnamed;

class AsciiProbe extends CharsetProbe {
  AsciiProbe() {
    super("US-ASCII");
  }
}
