/*
 * A CharsetProbe given the Arabic charset names ISO-8859-6 and windows-1256.
 */
package unnamed;

class ArabicProbe extends CharsetProbe {
  ArabicProbe() {
    super("ISO-8859-6", "windows-1256");
  }
}
