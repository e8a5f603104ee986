/*
 * Charset probe that passes the single name EUC-JP to CharsetProbe.
 */
package unnamed;

class EucJpProbe extends CharsetProbe {
  EucJpProbe() {
    super("EUC-JP");
  }
}
