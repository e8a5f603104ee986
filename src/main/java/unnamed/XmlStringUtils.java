package unnamed;

import java.util.regex.Pattern;

public class XmlStringUtils {

  /**
   * Matches "_x" plus four hex digits plus "_", for example "_x00AB_".
   */
  private static final Pattern ESCAPED_CHAR_PATTERN = Pattern.compile ("_x[0-9A-Fa-f]{4}_");

  /**
   * Strips the invalid chars for xml string. So 0x01 is not allowed.
   * 
   * @param s
   */
  public static String stripInvalidChars (String s) {
    final StringBuilder sb = new StringBuilder ();
    // 0x01 is dropped; other control characters below 0x20, 0x7F and 0x98 become spaces
    char tmpChar;
    for (int i = 0; i < s.length (); i++) {
      tmpChar = s.charAt (i);
      if (tmpChar == 0x01) continue;
      // 0x00 is in this range, so it also becomes a space.
      if ((tmpChar >= 0x00 && tmpChar < 0x20 && tmpChar != 0x01) || tmpChar == 0x98 || tmpChar == 0x7F) {
        tmpChar = ' ';
      }
      sb.append (tmpChar);
    }
    return sb.toString ();
  }
  
  public static String cleanXmlString (String text) {
    
    if (text.indexOf ("_x") != -1) {
      // Each escape becomes one space, not the character it names. The indexOf test skips the
      // regex for text without "_x".
      text = ESCAPED_CHAR_PATTERN.matcher (text).replaceAll (" ");
    }
    return stripInvalidChars (text);
  }
}
