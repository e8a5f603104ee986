/*
 * A CharsetProbe whose superclass is given the charset name windows-1252.
 */
package unnamed;

class Windows1252Probe extends CharsetProbe {
  Windows1252Probe() {
    super("windows-1252");
  }
}
