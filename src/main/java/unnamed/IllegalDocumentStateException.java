/*
 * An IllegalStateException subclass whose only constructor takes the message text.
 */
package unnamed;

public class IllegalDocumentStateException extends IllegalStateException 
{

	public IllegalDocumentStateException(String string) {
		super(string);
	}

}
