/*
 * Exception for document-level failures; its four constructors pass an optional message and cause
 * straight to CausedRuntimeException.
 */
package unnamed;

public class DocumentException extends CausedRuntimeException
{
    public DocumentException() {
    }
    
    public DocumentException(final String s) {
        super(s);
    }
    
    public DocumentException(final String s, final Throwable t) {
        super(s, t);
    }
    
    public DocumentException(final Throwable t) {
        super(t);
    }
}
