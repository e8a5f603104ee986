package unnamed;

/** The position and last character of a multi-byte decoder walking a detector's raw bytes. */
class DecodeState {
  int charValue;
  int index;
  int nextIndex;
  boolean error;
  boolean done;

  /** The next byte as 0..255, or -1 (and done) past the end of the sample. */
  int nextByte(CharsetDetector det) {
    if (nextIndex >= det.rawLength) {
      done = true;
      return -1;
    }
    return det.rawBytes[nextIndex++] & 0xFF;
  }
}
