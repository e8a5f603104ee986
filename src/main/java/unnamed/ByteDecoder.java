package unnamed;

/** A probe for a multi-byte charset: decode reads one character into the state. */
abstract class ByteDecoder extends CharsetProbe {
  abstract boolean decode(DecodeState state, CharsetDetector det);
}
