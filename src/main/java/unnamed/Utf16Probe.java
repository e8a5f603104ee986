/*
 * A CharsetProbe given two UTF-16 names, little-endian listed before big-endian.
 */
package unnamed;

class Utf16Probe extends CharsetProbe {
  Utf16Probe() {
    super("UTF-16LE", "UTF-16BE");
  }
}
