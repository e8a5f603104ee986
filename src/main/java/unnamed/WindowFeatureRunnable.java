package unnamed;

/**
 * Each run acts on the window of owner's host activity.
 */
class WindowFeatureRunnable implements Runnable
{
	final RipThread owner;
	
	WindowFeatureRunnable(RipThread ript)
	{
		super();
		owner = ript;
	}
	
	// Hides the indeterminate progress indicator of the window
	@Override
	public void run()
	{
		owner.host.activity.getWindow().setFeatureInt(5, -2);
	}
}
