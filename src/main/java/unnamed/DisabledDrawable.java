/*
 * An AbstractFileRecord whose refresh does nothing and which always reports itself disabled.
 */
package unnamed;

final class DisabledDrawable extends AbstractFileRecord
{
	@Override
	protected void refresh()
	{}
	
	@Override
	public boolean isEnabled()
	{
		return false;
	}
}
