/*
 * Decodes one character of a double-byte encoding per call into state.charValue, starting from
 * state.nextIndex. It returns false once a negative byte marks the end of input.
 */
package unnamed;

abstract class DoubleByteDecoder extends ByteDecoder {
    @Override
    boolean decode(DecodeState state, CharsetDetector det) {
        state.index = state.nextIndex;
        state.error = false;

        int firstByte = state.nextByte(det);
        state.charValue = firstByte;
        if (firstByte < 0) {
            state.done = true;
        } else if (firstByte > 0x8d) { // a DBCS lead byte
            int secondByte = state.nextByte(det);
            state.charValue = (state.charValue << 8) | secondByte;
            if (firstByte >= 0xa1 && firstByte <= 0xfe) {
                // A bad trail byte only sets error; the byte is still consumed.
                if (secondByte < 0xa1) state.error = true;
            } else if (firstByte == 0x8e) {
                if (secondByte < 0xa1) state.error = true;
            } else if (firstByte == 0x8f) {
                int thirdByte = state.nextByte(det);
                state.charValue = (state.charValue << 8) | thirdByte;
                if (thirdByte < 0xa1) state.error = true;
            }
        }

        return !state.done;
    }
}
