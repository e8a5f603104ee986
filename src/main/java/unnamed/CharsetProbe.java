package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * One candidate charset of CharsetDetector. The byte statistics come from the platform's ICU
 * detector, run once per loaded sample; a probe reports the best confidence ICU gives to one of its
 * charset names, and 0 for a charset ICU does not recognize.
 */
abstract class CharsetProbe {
  private static byte[] lastSample;
  private static android.icu.text.CharsetMatch[] lastMatches;

  private final String[] names;
  private String matchedName;

  CharsetProbe(String... names) {
    this.names = names;
    this.matchedName = names.length > 0 ? names[0] : null;
  }

  String getName() {
    return names[0];
  }

  /** The charset of the name that matched last; ICU's direction suffixes are not charset names. */
  Charset getCharset() {
    return Charset.forName(matchedName.replaceFirst("(_rtl|_ltr|-I)$", ""));
  }

  int match(CharsetDetector det) {
    int best = 0;
    for (android.icu.text.CharsetMatch m : matchesOf(det))
      for (String name : names)
        if (name.equalsIgnoreCase(m.getName()) && m.getConfidence() > best
            && Charset.isSupported(name.replaceFirst("(_rtl|_ltr|-I)$", ""))) {
          best = m.getConfidence();
          matchedName = name;
        }
    return best;
  }

  // The detector makes a new rawBytes array on each load, so it identifies the sample.
  private static synchronized android.icu.text.CharsetMatch[] matchesOf(CharsetDetector det) {
    if (lastSample != det.rawBytes) {
      android.icu.text.CharsetDetector icu = new android.icu.text.CharsetDetector();
      icu.setText(Arrays.copyOf(det.buffer, det.textLength));
      lastMatches = icu.detectAll();
      lastSample = det.rawBytes;
    }
    return lastMatches;
  }
}
