package unnamed;

public interface SlideListener
{
	void onStart2( int pageNo );
	
	void onLoad( int pageNo );
	
	void onPause2( int pageNo );
	
	void onResume2( int pageNo );
	
	void onStop2( int pageNo );
	
	void onSignal( int pageNo );
}
