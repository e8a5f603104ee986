package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Excel error values. The class contains error codes and associated
 * strings.
 */
public final class ErrorValues {

  /**
   * The strings are listed in ascending code order, from #NULL! at index 0 to #N/A at index 6. A
   * list index is a position, not an error code. getErrorStrings hands out this mutable list
   * itself, so any change is seen by all callers.
   */
  private static final ArrayList ERROR_STRINGS = new ArrayList (Arrays.asList (new String[] { "#NULL!", "#DIV/0!", "#VALUE!", "#REF!", "#NAME?", "#NUM!", "#N/A" })); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$

  private ErrorValues () {
    // no instances of this class
  }

  /**
   * Error value null intersection .
   */
  public static final int NULL_INTERSECTION = 0x00;
  /**
   * Error value division by zero .
   */
  public static final int DIV_BY_ZERO = 0x07;
  /**
   * Error value value .
   */
  public static final int VALUE_INVALID = 0x0F;
  /**
   * Error value reference .
   */
  public static final int REF_INVALID = 0x17;
  /**
   * Error value name .
   */
  public static final int NAME_INVALID = 0x1D;
  /**
   * Error value number error .
   */
  public static final int NUM_ERROR = 0x24;
  /**
   * Error value not applicable .
   */
  public static final int N_A = 0x2A;

  /**
   * Checks the passed-in value to see if it is Excel internal error code
   * 
   * @param errorCode
   *            - the byte value to check
   * 
   * @return true if the byte is a valid Excel Error code
   */
  public static final boolean isErrorCode (int errorCode) {
    // Only the seven codes below are accepted. Every other value, including -1, gives false.
    switch (errorCode) {
    case NULL_INTERSECTION:
    case DIV_BY_ZERO:
    case VALUE_INVALID:
    case REF_INVALID:
    case NAME_INVALID:
    case NUM_ERROR:
    case N_A:
      return true;
    default:
      return false;
    }
  }

  /**
   * Returns the int Error code represented by the given String. The Strings
   * recognized are: "#NULL!", "#DIV/0!", "#VALUE!", "#REF!", "#NAME?",
   * "#NUM!", "#N/A"; any other String returns -1.
   * 
   * @param str
   *            the String representation of an ErrorEval
   * @return the int code for the given String representation, or -1
   * @throws IllegalArgumentException
   *             if the given String is null
   */
  public static int errorCodeOf (String str) throws IllegalArgumentException {

    // Null throws. Any other string that is not an exact, case-sensitive match returns -1.
    if (str == null) {
      throw new IllegalArgumentException ("The input argument is not error message!"); //$NON-NLS-1$
    }

    return str.equals ("#NULL!") ? NULL_INTERSECTION : str.equals ("#DIV/0!") ? DIV_BY_ZERO : str.equals ("#VALUE!") ? VALUE_INVALID : str.equals ("#REF!") ? REF_INVALID : str.equals ("#NAME?") ? NAME_INVALID : str.equals ("#NUM!") ? NUM_ERROR : str.equals ("#N/A") ? N_A : -1; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
  }

  /**
   * Gives the String representation for the Error with the given code. Returns
   * "#N/A" if the given int is not a valid Error code
   * 
   * @param errorCode
   *            the int code of the Error
   * @return the String representation ("#DIV/0!", etc) for the given code
   */
  public static final String errorStringOf (int errorCode) {
    // Unknown codes also map to #N/A, so an unrecognized string does not round-trip. For example,
    // "abc" gives -1, and -1 gives "#N/A".
    switch (errorCode) {
    case NULL_INTERSECTION:
      return "#NULL!"; //$NON-NLS-1$
    case DIV_BY_ZERO:
      return "#DIV/0!"; //$NON-NLS-1$
    case VALUE_INVALID:
      return "#VALUE!"; //$NON-NLS-1$
    case REF_INVALID:
      return "#REF!"; //$NON-NLS-1$
    case NAME_INVALID:
      return "#NAME?"; //$NON-NLS-1$
    case NUM_ERROR:
      return "#NUM!"; //$NON-NLS-1$
    case N_A:
      return "#N/A"; //$NON-NLS-1$
    }
    return "#N/A"; //$NON-NLS-1$
  }

  /**
   * Returns the list of error strings supported by errorStringOf() and
   * errorCodeOf(). Each error type has a fixed index in this list.
   * 
   * @return an ArrayList of the supported error strings
   */
  public static ArrayList getErrorStrings () {
    // This is the same shared instance on every call.
    return ERROR_STRINGS;
  }

}
