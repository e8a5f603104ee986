/*
 * A checked exception carrying only a message, usable only inside the unnamed package.
 */
package unnamed;

final class ValidationException extends Exception
{
	public ValidationException(String s)
	{
		super(s);
	}
}
