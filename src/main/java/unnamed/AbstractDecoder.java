/*
 * Scores a CharsetDetector's input against an int pattern, building a new PatternScorer on each
 * call, and decode passes a space byte as the mode. Each call first copies the source's
 * hasControlBytes into sourceFlag, replacing the value from the previous call.
 */
package unnamed;

abstract class AbstractDecoder
    extends CharsetProbe {

  protected boolean sourceFlag = false;

  int decode(CharsetDetector src, int[] pattern, byte[] pdst) {
    return decodeWithMode(src, pattern, pdst, (byte)(' '));
  }

  int decodeWithMode(CharsetDetector src, int[] pattern, byte[] pdst,
                     byte mode) {
    PatternScorer decoder = new PatternScorer(pattern, pdst);

    sourceFlag = src.hasControlBytes;
    return decoder.score(src, mode);
  }
}
