/*
 * A CharsetProbe set up with the single charset name ISO-8859-1.
 */
package unnamed;

class Latin1Probe extends CharsetProbe {
  Latin1Probe() {
    super("ISO-8859-1");
  }
}
