/*
 * Supplies the base charset probe with the x-MacRoman character set name.
 */
package unnamed;

class MacRomanProbe extends CharsetProbe {
  MacRomanProbe() {
    super("x-MacRoman");
  }
}
