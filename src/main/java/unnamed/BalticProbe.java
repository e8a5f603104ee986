/*
 * Ties the charset probe to the ISO-8859-13 encoding name.
 */
package unnamed;

class BalticProbe extends CharsetProbe {
  BalticProbe() {
    super("ISO-8859-13");
  }
}
