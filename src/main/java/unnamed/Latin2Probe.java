/*
 * A CharsetProbe set up with the single charset name ISO-8859-2.
 */
package unnamed;

class Latin2Probe extends CharsetProbe {
  Latin2Probe() {
    super("ISO-8859-2");
  }
}
