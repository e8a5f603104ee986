/*
 * A CharsetProbe whose superclass is given the charset name windows-1250.
 */
package unnamed;

class Windows1250Probe extends CharsetProbe {
  Windows1250Probe() {
    super("windows-1250");
  }
}
