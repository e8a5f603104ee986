/*
 * Passes the two IBM424 names, rtl and ltr, to the CharsetProbe constructor.
 */
package unnamed;

class IbmProbe extends CharsetProbe {
  IbmProbe() {
    super("IBM424_rtl", "IBM424_ltr");
  }
}
