package unnamed;

import java.util.Arrays;

/**
 * Scores a sample against a sorted table of three-byte sequences, after mapping each byte through
 * a byte map (0 drops the byte). Runs of the space byte count once.
 */
class PatternScorer {
  private final int[] patterns;
  private final byte[] byteMap;
  private int sequence;
  private int hits;
  private int count;

  PatternScorer(int[] patterns, byte[] byteMap) {
    this.patterns = patterns;
    this.byteMap = byteMap;
  }

  int score(CharsetDetector det, byte space) {
    boolean afterSpace = false;
    for (int i = 0; i < det.textLength; i++) {
      byte b = byteMap[det.buffer[i] & 0xFF];
      if (b != 0) {
        if (b != space || !afterSpace)
          add(b & 0xFF);
        afterSpace = b == space;
      }
    }
    add(space & 0xFF);
    double rate = count == 0 ? 0 : (double) hits / count;
    return rate > 0.33 ? 98 : (int) (rate * 300.0);
  }

  private void add(int b) {
    sequence = ((sequence << 8) + b) & 0xFFFFFF;
    count++;
    if (Arrays.binarySearch(patterns, sequence) >= 0)
      hits++;
  }
}
