/*
 * Passes the two IBM420 variant names, rtl and ltr, to CharsetProbe.
 */
package unnamed;

class EbcdicProbe extends CharsetProbe {
  EbcdicProbe() {
    super("IBM420_rtl", "IBM420_ltr");
  }
}
