package unnamed;

/**
 * If unexpected state occurred
 *
 */
public class BadStateException extends IllegalStateException
{
	/**
	 * Unchecked, as an IllegalStateException, so callers need not declare it.
	 */
	public BadStateException(String s)
	{
		super(s);
	}
}
