package unnamed;

import java.util.Collection;
import java.util.Date;

/**
 * Common utilities
 */
public class CommonUtils
{
    /**
     * Difference between Windows Epoch and Unix epoch, in milliseconds.
     */
    public static final long EPOCH_DIFF = 11644473600000L;
    /**
     * Windows FILETIME ticks per milisecond, for conversion to java ones that are per milisecond.
     */
    public static final int TICKS_PER_MILISECOND = 10000;
    
    public CommonUtils()
    {
    }    
    
    /**
     * Converts milliseconds since 1970 to 100-nanosecond ticks since 1601. For example, Date(0)
     * gives (0 + 11644473600000) * 10000 = 116444736000000000. A null date throws
     * NullPointerException.
     */
    public static long toFileTime(Date date)
    {
        return (date.getTime() + EPOCH_DIFF)*TICKS_PER_MILISECOND;
    }
    public static Date fromFileTimeParts(
            int dwHighDateTime, int dwLowDateTime )
    {
        // The mask stops sign extension of the low word. With dwLowDateTime = -1 the low 32 bits
        // become 0xFFFFFFFF and the high word is left intact.
        long fileTime = (((long)dwHighDateTime) << 32) | (dwLowDateTime & 0xFFFFFFFFL);
        return fromFileTime(fileTime);
    }
    /**
     * Integer division drops sub-millisecond ticks. Both 116444736000000000 and 116444736000009999
     * map to Date(0).
     */
    public static Date fromFileTime(long fileTime)
    {
        // Windows FILETIME is counted from January 1st 1601
        // Java is counted from January 1st 1970
        // This number can be converted to a number that
        // Java can understand by subtracting the number
        // of miliseconds between 1/1/1601 and 1/1/1970
        // or 11644473600000 and converting from 100-nanosecond ticks to milisec

        long javaMSTime = (fileTime / TICKS_PER_MILISECOND) - EPOCH_DIFF;
        return new Date(javaMSTime);
    }
    
    /**
     * Returns true if every element of collection1 is contained in collection2,
     * each element of collection2 being matched at most once
     * 
     * @param collection1 must not be null
     * @param collection2 must not be null
     */
    public static boolean containsSameElements(Collection collection1,
                Collection collection2) {
        // Per the Collection contract, toArray returns arrays the collections do not keep, so
        // nulling matches leaves them unchanged. Extra elements in collection2 still give true,
        // and an empty collection1 always gives true.
        return containsAllRemoving(collection1.toArray(), collection2.toArray());
    }
    /**
     * Return true only if every byte in byte arrays is equal
     */
    public static boolean bytesEqual(byte[] pData1, byte[] pData2) {
        // Arrays of different length are unequal without comparing content. A null array throws
        // NullPointerException.
        if (pData1.length == pData2.length) {
            for (int i = 0; i < pData1.length; i++) {
                if (pData1[i] != pData2[i]) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
    
    /**
     * Returns true if every element of a1 (with duplicates) is contained in a2
     * in no particular order, each element of a2 being matched at most once
     * 
     * @param a1 must not be null
     * @param a2 must not be null
     */
    public static boolean containsSameElementsAnyOrder(Object[] a1, Object[] a2) {
        // Both arrays are cloned because containsAllRemoving overwrites matched entries of its
        // second argument.
        return containsAllRemoving( a1.clone(), a2.clone() );
    }
    
    /**
     * Pads with zero bytes to the next multiple of 4, so 5 bytes become 8. A length already
     * divisible by 4, including zero, returns the same array instance, not a copy.
     */
    public static byte[] padTo4Bytes(byte[] bytes) {

        int unpaddedLength = bytes.length;
        
        byte[] paddedBytes = null;
        int rem = unpaddedLength % 4;
        // is padding needed?
        if (rem != 0 ) {
            paddedBytes = new byte[(4 - rem) + unpaddedLength];
            
            // get the specified data
            System.arraycopy(bytes, 0, paddedBytes, 0, unpaddedLength);
                                           
        } else{
            paddedBytes = bytes;
        }

        return paddedBytes;
    }

    public static char[] toPaddedChars(String s)
    {
        char[] chars = s.toCharArray();
        return padTo4Chars(chars);
    }
    
    public static char[] padTo4Chars(char[] chars) {

        int unpaddedLength = chars.length;
        
        char[] paddedChars = null;
        int rem = unpaddedLength % 4;
        // is padding needed?
        if (rem != 0 ) {
            paddedChars = new char[(4 - rem) + unpaddedLength];
            
            // get the specified data
            System.arraycopy(chars, 0, paddedChars, 0, unpaddedLength);
                                           
        } else{
            paddedChars = chars;
        }

        return paddedChars;
    }
   
    /**
     * Multiset check that runs in O(n*m). Each match is nulled so a duplicate in array1 needs its
     * own copy in array2. A null element in array1 throws NullPointerException.
     */
    private static boolean containsAllRemoving(Object[] array1, Object[] array2) {
        // this is very inefficient, but simple
        
        for (int i = 0; i < array1.length; i++) {
            Object element = array1[i];
            boolean found = false;
            for (int j = 0; !found && j < array2.length; j++) {
                if (element.equals( array2[j] )) {
                    found = true;
                    // overwrite the array so we don't match this element again.
                    array2[j] = null;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }
    
}
