package unnamed;

import android.util.Log;

/**
 * Log Handler, that prints log messages to {@link android.util.Log}
 */
public final class AndroidLogHandler extends QoLogger {

    @Override
    protected void write( int level, String tag, String message ) {
    	// level is passed on as the Log priority, so it must be one of Log's priority values.
    	Log.println( level, tag, message );
    }
    
}
