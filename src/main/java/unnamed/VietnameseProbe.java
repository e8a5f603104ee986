/*
 * A CharsetProbe given only the Windows code page 1258 name.
 */
package unnamed;

class VietnameseProbe extends CharsetProbe {
  VietnameseProbe() {
    super("windows-1258");
  }
}
