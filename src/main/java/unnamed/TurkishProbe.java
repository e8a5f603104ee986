/*
 * A CharsetProbe set up with the ISO-8859-9 and windows-1254 charset names.
 */
package unnamed;

class TurkishProbe extends CharsetProbe {
  TurkishProbe() {
    super("ISO-8859-9", "windows-1254");
  }
}
