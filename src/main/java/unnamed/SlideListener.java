/*
 * Callbacks that report page-load events, each given the page number involved.
 */
package unnamed;

public interface SlideListener
{
	void onLoadStart( int pageNo );
	
	void onLoad( int pageNo );
	
	void onLoadAborted( int pageNo );
	
	void onLoadFailed( int pageNo );
	
	void onStop2( int pageNo );
	
	void onSignal( int pageNo );
}
