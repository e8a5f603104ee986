/*
 * A charset probe that hands its base two Greek encoding names.
 */
package unnamed;

class GreekProbe extends CharsetProbe {
  GreekProbe() {
    super("ISO-8859-7", "windows-1253");
  }
}
