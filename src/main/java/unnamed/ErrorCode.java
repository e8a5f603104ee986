package unnamed;

import com.qo.logger.Log;

/**
 * Class to encapsulate spreadsheet error codes.
 */
public class ErrorCode {

    private static final ErrorValues messages = null;

    private static final ErrorCode NO_ERROR = new ErrorCode(0);
    private static final ErrorCode ERROR_7 = new ErrorCode(7);
    private static final ErrorCode ERROR_15 = new ErrorCode(15);
    private static final ErrorCode ERROR_23 = new ErrorCode(23);
    private static final ErrorCode ERROR_29 = new ErrorCode(29);
    private static final ErrorCode ERROR_36 = new ErrorCode(36);
    private static final ErrorCode ERROR_42 = new ErrorCode(42);

    /**
     * The error code for this instance.
     */
    private final int code;

    /**
     * Private ctor.
     *
     * @param aCode the error code for this instance.
     */
    private ErrorCode(int aCode) {
        code = aCode;
    }

    /**
     * Factory method to return an ErrorCode for an error code integer.
     *
     * @param code an error code integer.
     * @return an ErrorCode instance.
     */
    public static ErrorCode fromCode(int code) {
        // Known codes map to one shared instance each, so == works for them. Any other code is
        // logged and wrapped in a new instance on every call, so compare those with getCode().
        ErrorCode result;
        switch (code) {
            case 0:
                result = NO_ERROR;
                break;

            case 7:
                result = ERROR_7;
                break;

            case 15:
                result = ERROR_15;
                break;

            case 23:
                result = ERROR_23;
                break;

            case 29:
                result = ERROR_29;
                break;

            case 36:
                result = ERROR_36;
                break;

            case 42:
                result = ERROR_42;
                break;

            default:
                Log.error("Warning - unexpected error code (" + code + ")");
                result = new ErrorCode(code);
                break;
        }
        return result;
    }

    /**
     * getter for the raw error code.
     *
     * @return the raw error code
     */
    public int getCode() {
        return code;
    }

    /**
     * getter for the error message.
     *
     * @return the error message
     */
    public String getMessage() {
        // Codes without known text still get a message with the number, e.g. "unknown error code
        // (99)".
        return ErrorValues.isErrorCode(code) ?
                ErrorValues.errorStringOf(code) :
                "unknown error code (" + code + ")";
    } // getMessage()

    /**
     * @see Object#toString()
     */
    @Override
    public String toString() {
        // Output looks like "unnamed.ErrorCode [message]". A subclass would show its own class
        // name.
        final StringBuffer buf = new StringBuffer(64);
        buf.append(getClass().getName()).append(" [");
        buf.append(getMessage());
        buf.append("]");
        return buf.toString();
    } // toString()

} // ErrorCode
