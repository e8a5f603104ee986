/*
 * Charset probe that passes the single name EUC-KR to CharsetProbe.
 */
package unnamed;

class EucKrProbe extends CharsetProbe {
  EucKrProbe() {
    super("EUC-KR");
  }
}
