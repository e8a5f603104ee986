package unnamed;

/**
 * Searches for a byte sequence using a prefix table, so text bytes are never re-read.
 */
public class ByteSequenceMatcher
{
    /**
     * Returns the index within this byte sequence (text) of the first occurrence of the
     * specified pattern.
     * 
     * @param text - text to search for the given pattern. 
     * @param pattern - the pattern to search for.
     * @return the index of the first occurrence of the specified pattern in string, or -1 if the pattern is not found.
     */
    public static final int indexOf(final byte[] text, final byte[] pattern)
    {
        // pattern must be non-empty; an empty pattern with non-empty text indexes pattern[0] and
        // throws.
        int[] prefixTable = computePrefixTable(pattern);
        int textIdx = 0;
        if (text.length >= pattern.length)
        {
            for (int matchedCharIdx = 0; textIdx < text.length; textIdx++)
            {
                // On a mismatch, fall back to the longest matched prefix that is also a suffix,
                // instead of moving back in the text.
                while (matchedCharIdx > 0 && pattern[matchedCharIdx] != text[textIdx])
                {
                    matchedCharIdx = prefixTable[matchedCharIdx - 1];
                }
                
                if (pattern[matchedCharIdx] == text[textIdx])
                {
                    matchedCharIdx++;
                }
                
                if (matchedCharIdx == pattern.length)
                {
                    // For text "xxab" and pattern "ab", the match ends at index 3, giving 3 - 2 +
                    // 1 = 2.
                    return textIdx - pattern.length + 1;
                }
                
            }
        }
        else
        {
            return -1;
        }
        return -1;
    }
    
    /**
     * prefixTable[i] is the length of the longest proper prefix of p[0..i] that is also its
     * suffix, for example "abab" gives [0,0,1,2].
     */
    private static final int[] computePrefixTable(final byte[] p) {
        int i;
        int index = 0;
        int prefixTable[] = new int[p.length];
        for (i = 1; i < p.length; i++) {
            while (index > 0 && p[index] != p[i])
                index = prefixTable[index - 1];
            if (p[index] == p[i])
                index++;
            prefixTable[i] = index;
        }
        return prefixTable;
    }
}
