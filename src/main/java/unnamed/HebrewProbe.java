/*
 * A charset probe that hands its base three Hebrew encoding names.
 */
package unnamed;

class HebrewProbe extends CharsetProbe {
  HebrewProbe() {
    super("ISO-8859-8-I", "ISO-8859-8", "windows-1255");
  }
}
