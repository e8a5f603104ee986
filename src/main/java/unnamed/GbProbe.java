/*
 * A charset probe fixed to the GB18030 Chinese encoding.
 */
package unnamed;

class GbProbe extends CharsetProbe {
  GbProbe() {
    super("GB18030");
  }
}
