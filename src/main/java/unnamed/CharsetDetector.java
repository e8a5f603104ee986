/*
 * Guesses the character set of a stream by peeking at up to one buffer of bytes, optionally
 * stripping markup, and counting byte frequencies. A static list of probes, built once when the
 * class loads, scores the shared state of this object through match. detectAll keeps the positive
 * scores best first, and detectBest and detect take the first one. load must run before detectAll,
 * because the probes read the buffer, counts and flags it fills.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class CharsetDetector {
	/**
	 * Distinct probe names in list order, filled as a side effect of createDetectors during class
	 * loading.
	 */
	private static String[] detectorNames;

	/**
	 * Count of valid bytes in buffer after prepareBuffer.
	 */
	int textLength;
	private static final int bufferSize = OoxmlPackager.BUFFER_SIZE;

	String hint;
	/**
	 * Bytes the probes scan: either the markup-stripped text or a copy of rawBytes.
	 */
	byte[] buffer = new byte[bufferSize];
	byte[] rawBytes; // input text converted to raw bytes.
	int rawLength; // number of valid bytes of converted input data.

	private void prepareBuffer() {
		int i;
		int tagBytes = 0;
		int tagDigits = 0;
		int j = 0;
		boolean inTag = false;

		if (markupMode) {
			// Strip out HTML/XML markup tags.
			for (i = 0; i < rawLength && j < buffer.length; i++) {
				byte b = rawBytes[i];
				// A '<' seen while already inside a tag counts in tagDigits as a nested start;
				// bytes from '<' through '>' are left out of buffer.
				if (b == '<') {
					if (inTag) {
						tagDigits += 1;
					}
					inTag = true;
					tagBytes += 1;
				}
				if (!inTag) {
					buffer[j++] = b;
				}
				if (b == '>') {
					inTag = false;
				}
			}

			textLength = j;
		}

		// Example: 10 tags with 3 nested starts gives 10 / 5 = 2 < 3, so the raw bytes are used.
		// With markupMode off, tagBytes stays 0, so this branch always runs.
		if (tagBytes < 5 || // Too few tags to treat the text as markup.
				tagBytes / 5 < tagDigits || // More than a fifth of the tags start inside another tag.
				((textLength < 100) && // Little text left after stripping
				(rawLength > 600)) // from a long input.
		) {
			j = 0;

			// Markup stripping was off or unreliable; use the raw bytes.
			for (i = 0; (i < rawLength) && (j < bufferSize); i++) {
				buffer[j++] = rawBytes[i];
			}

			textLength = j;
		}

		// Scan the input text, collecting statistics about character frequencies.
		Arrays.fill(byteCounts, (short) 0);
		for (i = 0; i < textLength; i++) {
			// Masking turns signed bytes into indexes from 0 to 255.
			int b = buffer[i] & 0x00FF;
			byteCounts[b] += 1;
		}

		hasControlBytes = false;
		// The flag is set when any byte falls in 0x80..0x9f.
		for (i = 0x80; i <= 0x9f; i++) {
			if (byteCounts[i] != 0) {
				hasControlBytes = true;
				break;
			}
		}
	}

	/**
	 * Probe order here is the order in which detectAll tries them. The names array drops only
	 * adjacent repeats, so a name repeated further apart appears twice.
	 */
	private static ArrayList createDetectors() {
		ArrayList list = new ArrayList();
		list.add(new Utf8Probe());
		list.add(new Utf16Probe());
		list.add(new Iso2022Probe());
		list.add(new Big5Probe());
		list.add(new GbProbe());
		list.add(new ShiftJisProbe());
		list.add(new EucJpProbe());
		list.add(new EucKrProbe());

		list.add(new Windows1252Probe());
		list.add(new Windows1251Probe());
		list.add(new Koi8Probe());
		list.add(new IbmProbe());
		list.add(new MacRomanProbe());
		list.add(new Latin1Probe());
		list.add(new Latin2Probe());

		list.add(new HebrewProbe());
		list.add(new ArabicProbe());
		list.add(new ThaiProbe());
		list.add(new GreekProbe());
		list.add(new TurkishProbe());
		list.add(new BalticProbe());
		list.add(new CyrillicProbe());
		list.add(new Windows1250Probe());
		list.add(new VietnameseProbe());
		list.add(new Windows1257Probe());

		list.add(new EbcdicProbe());
		list.add(new Cp850Probe());
		list.add(new AsciiProbe());

		// Collect detector names, skipping consecutive duplicates.
		String[] names = new String[list.size()];
		int j = 0;
		for (int i = 0; i < list.size(); i++) {
			CharsetProbe p = (CharsetProbe) list.get(i);
			String name = p.getName();
			if (j == 0 || !name.equals(names[j - 1])) {
				names[j++] = name;
			}
		}
		detectorNames = new String[j];
		System.arraycopy(names, 0, detectorNames, 0, j);
		return list;
	}

	/**
	 * Built once per class load, and shared by every detector instance.
	 */
	private static ArrayList detectors = createDetectors();

	InputStream stream;

	short[] byteCounts = new short[256];

	boolean hasControlBytes = false;
	boolean markupMode = false;

	/**
	 * The stream must support mark: it is marked, read until bufferSize bytes or end of stream,
	 * and reset, so the caller can still read it from the start.
	 */
	public CharsetDetector load(InputStream in) throws IOException {
		stream = in;
		stream.mark(bufferSize);
		rawBytes = new byte[bufferSize];
		rawLength = 0;

		int remainingLength = bufferSize;
		// read may return fewer bytes than asked, so this loops until the buffer is full or the
		// stream ends.
		while (remainingLength > 0) {
			int bytesRead = stream.read(rawBytes, rawLength, remainingLength);
			if (bytesRead <= 0) {
				break;
			}
			rawLength += bytesRead;
			remainingLength -= bytesRead;
		}
		stream.reset();

		prepareBuffer();

		return this;
	}

	/**
	 * Returns null when reading fails or when no probe scores above 0.
	 */
	public Charset detect(InputStream stream, String mimeHint) {
		hint = mimeHint;
		try {
			load(stream);
			CharsetMatch bestMatch = detectBest();
			return bestMatch == null ? null : bestMatch.getCharset();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public CharsetMatch detectBest() {
		CharsetMatch[] matches = detectAll();
		return (matches == null || matches.length == 0) ? null : matches[0];
	}

	public CharsetMatch[] detectAll() {
		ArrayList matches = new ArrayList();

		// Iterate over all possible charsets, remember all that
		// give a match quality > 0.
		for (int det = 0; det < detectors.size(); det++) {
			CharsetProbe detector = (CharsetProbe) detectors.get(det);
			// Only the low eight bits count, so confidence lies in 0..255.
			int confidence = (detector.match(this) & 0x000000FF);

			if (confidence > 0) {
				matches.add(new CharsetMatch(this, detector, confidence));
			}
		}

		// Sorting and then reversing puts the greatest CharsetMatch in its natural order first; no
		// matches gives an empty array.
		Collections.sort(matches);
		Collections.reverse(matches); // Put best match first.
		CharsetMatch[] resultArray = new CharsetMatch[matches.size()];
		resultArray = (CharsetMatch[]) matches.toArray(resultArray);
		return resultArray;
	}
}
