package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The charset guess for a text file without a byte order mark. */
@RunWith(RobolectricTestRunner.class)
public class CharsetDetectorTest {
  private static final String FRENCH = "Le café était très bon, à côté de la forêt; les élèves étudièrent leurs leçons. ";
  private static final String RUSSIAN = "Привет, как дела? Это простой текст на русском языке для проверки. ";

  private static Charset detect(String text, String charset) throws Exception {
    byte[] bytes = (text + text + text).getBytes(charset);
    return new CharsetDetector().detect(new ByteArrayInputStream(bytes), null);
  }

  @Test
  public void recognizesTheCommonEncodings() throws Exception {
    assertEquals("UTF-8", detect(FRENCH, "UTF-8").name());
    assertEquals("ISO-8859-1", detect(FRENCH, "ISO-8859-1").name());
    assertEquals("windows-1251", detect(RUSSIAN, "windows-1251").name());
    assertEquals("KOI8-R", detect(RUSSIAN, "KOI8-R").name());
  }

  @Test
  public void theStreamIsRewoundForTheReader() throws Exception {
    InputStream in = new BufferedInputStream(new ByteArrayInputStream(FRENCH.getBytes("UTF-8")));
    new CharsetDetector().detect(in, null);
    assertEquals('L', in.read());
  }
}
