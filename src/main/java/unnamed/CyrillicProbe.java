/*
 * A charset probe whose constructor hands its base the charset name ISO-8859-5.
 */
package unnamed;

class CyrillicProbe extends CharsetProbe {
  CyrillicProbe() {
    super("ISO-8859-5");
  }
}
