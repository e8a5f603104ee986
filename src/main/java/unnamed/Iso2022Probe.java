/*
 * Passes the three ISO-2022 charset names (Japanese, Chinese and Korean) to CharsetProbe.
 */
package unnamed;

class Iso2022Probe extends CharsetProbe {
  Iso2022Probe() {
    super("ISO-2022-JP", "ISO-2022-CN", "ISO-2022-KR");
  }
}
