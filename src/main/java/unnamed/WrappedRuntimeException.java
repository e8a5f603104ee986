/*
 * Unchecked exception carrying a message and optionally a cause.
 */
package unnamed;

public class WrappedRuntimeException extends RuntimeException
{

	public WrappedRuntimeException(String s)
	{
		super(s);
	}

	public WrappedRuntimeException(String s, Throwable throwable)
	{
		super(s, throwable);
	}
}
