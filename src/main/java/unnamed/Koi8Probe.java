/*
 * A CharsetProbe set up with the single charset name KOI8-R.
 */
package unnamed;

class Koi8Probe extends CharsetProbe {
  Koi8Probe() {
    super("KOI8-R");
  }
}
