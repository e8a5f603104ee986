/*
 * A CharsetProbe whose superclass is given the charset name windows-1251.
 */
package unnamed;

class Windows1251Probe extends CharsetProbe {
  Windows1251Probe() {
    super("windows-1251");
  }
}
