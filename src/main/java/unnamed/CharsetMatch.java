package unnamed;

import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * This class represents a match that was identified by the character set detection service.
 */

public class CharsetMatch implements Comparable {
    private int confidence;
    
    // The input byte stream that the match was identified from.
    // When stream is non-null, rawInput is null.
    private byte [] rawInput = null;
    private int      rawLength;
    private InputStream inputStream = null;
    
    /**
     * Keeps either the detector's bytes or its stream, never both. With a stream, rawInput stays
     * null and rawLength stays 0.
     */
    CharsetMatch(CharsetDetector det, CharsetProbe prb, int conf) {
    	recognizer = prb;
    	confidence = conf;
    	if (det.stream == null) {
    		rawInput = det.rawBytes;
    		rawLength = det.rawLength;
    	}
    	inputStream = det.stream;
    }
    
    /**
	 * Get the detected character set as a Java char set,
	 *   which can be used to decode the input data.
	 */
    
    public Charset getCharset() {
    	// The charset comes from the probe that produced this match.
    	return recognizer.getCharset();
    }
    
    /**
     * Comparison function for sorting CharsetMatch objects
     * into an ordering by confidence.
     *
     * @param o The CharsetMatch object to be compared
     * @return  negative value if this is a lower confidence match,
     *           positive if this the other object has lower confidence, or
     *           zero if the two have equal confidence.
     */
    public int compareTo(Object o) {
    	CharsetMatch other = (CharsetMatch)o;
    	int compareResult = 0;
    	if (confidence > other.confidence) {
    		compareResult = 1;
    	} else if (confidence < other.confidence) {
    		compareResult = -1;
    	}
    	return compareResult;
    }

	CharsetProbe recognizer;

    public String toString() {
    	return recognizer.getName() + " fConfidence = " +confidence;
    }

}
