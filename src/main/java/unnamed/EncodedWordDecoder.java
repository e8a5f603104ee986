/*
 * Splits the word at successive question marks into charset, encoding and text, and accepts only
 * the Q encoding. The text is read as ASCII bytes, each hex escape is expanded into one byte, and
 * the result is decoded in the named charset. Every failure path returns the input string
 * unchanged.
 */
package unnamed;

import com.qo.logger.Log;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Decodes an encoded word of the form =?charset?encoding?text?= whose text is
 * quoted-printable; the input is returned unchanged if it cannot be decoded.
 */
public class EncodedWordDecoder {
  public static final String decode(String word) {
    String decoded = word;
    if (word.startsWith("=?") && word.endsWith("?=")) {
      // This is the index of the closing marker's question mark; a search that stops there means
      // the section it looks for is absent.
      int lastIndex = word.length() - 2;
      int charsetEnd = word.indexOf("?", 2);

      if (charsetEnd != lastIndex) {
        String charset = word.substring(2, charsetEnd);

        if (!charset.equals("")) {
          int encodingEnd = word.indexOf("?", charsetEnd + 1);

          if (encodingEnd != lastIndex) {
            String encoding = word.substring(charsetEnd + 1, encodingEnd);

            if (!encoding.equalsIgnoreCase("Q")) {
              return decoded;
            }

            int dataEnd = word.indexOf("?", encodingEnd + 1);
            byte[] enc = null;
            try
            {
              enc = word.substring(encodingEnd + 1, dataEnd).getBytes("US-ASCII");
            }
            catch (UnsupportedEncodingException e) {
              Log.error("US-ASCII encoding not supported");
              return decoded;
            }

            try
            {
              ByteArrayOutputStream baos = new ByteArrayOutputStream();
              int i = 0;
              while (i < enc.length) {
                byte b = enc[i];

                if (b == 61) {
                  try {
                    // The pre-increments read the two bytes after the escape byte; an escape cut
                    // short at the end throws, and the input is returned.
                    int ch1 = Character.digit((char)enc[(++i)], 16);
                    int ch2 = Character.digit((char)enc[(++i)], 16);

                    if ((ch1 == -1) || (ch2 == -1)) {
                      Log.error("Invalid quoted-printable encoding");
                      return decoded;
                    }
                    // Hex digits C and 3 give (12 << 4) + 3 = 195, written as one byte.
                    baos.write((char)((ch1 << 4) + ch2));
                  } catch (ArrayIndexOutOfBoundsException e) {
                    Log.error("Invalid quoted-printable encoding");
                    return decoded;
                  }
                } else {
                  baos.write(b);
                }
                // After an escape, i sits on the second digit, so this step moves past it.
                ++i;
              }
              decoded = baos.toString(charset);
            } catch (UnsupportedEncodingException e) {
              // unknown charset: keep the undecoded word
            }
          }
        }
      }
    }
    return decoded;
  }
}
