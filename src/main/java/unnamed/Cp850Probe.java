/*
 * Fixes its CharsetProbe base to the charset name IBM850, adding nothing else.
 */
package unnamed;

class Cp850Probe extends CharsetProbe {
  Cp850Probe() {
    super("IBM850");
  }
}
