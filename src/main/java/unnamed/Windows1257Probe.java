/*
 * A CharsetProbe whose superclass is given the charset name windows-1257.
 */
package unnamed;

class Windows1257Probe extends CharsetProbe {
  Windows1257Probe() {
    super("windows-1257");
  }
}
