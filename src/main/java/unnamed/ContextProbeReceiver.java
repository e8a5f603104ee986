package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.qo.android.filemanager.IOSPListener;

/**
 * Receives context probe broadcasts and forwards the touch position to the listener,
 * and sends context update broadcasts carrying the file path.
 * <ul>
 * <li>CONTEXT_PROBE - received with the pos_x/pos_y position of the touch.</li>
 * <li>CONTEXT_UPDATE - sent by the application with the current file path.</li>
 * </ul>
 */
public class ContextProbeReceiver extends BroadcastReceiver
{
    /**
     * Key under which sendContextUpdate stores the path; receivers must read the extra with this
     * name.
     */
    public static String EXTRA_FILEPATH = "filepath";

    /**
     * Shared static filter; registering this receiver with it limits delivery to probe broadcasts.
     */
    private static IntentFilter PROBE_FILTER = new IntentFilter( "com.lge.osp.CONTEXT_PROBE" );
    private IOSPListener listener;

    /**
     * Creates a receiver that forwards probe events to the listener.
     * 
     * @param listener receiver of the probe position
     */
    public ContextProbeReceiver(IOSPListener listener)
    {
        super();
        this.listener = listener;
    }

    /**
     * Returns the filter for context probe broadcasts.
     * 
     * @return the probe filter
     */
    public static IntentFilter getProbeFilter() {
        return PROBE_FILTER;
    }

    /**
     * Broadcasts a context update carrying the file path.
     * 
     * @param activity activity that sends the broadcast
     * @param filePath path put in the update
     */
    public static void sendContextUpdate(Activity activity, String filePath) {
        Intent i = new Intent("com.lge.osp.CONTEXT_UPDATE");
        i.putExtra(EXTRA_FILEPATH, filePath);

        activity.sendBroadcast(i);
    }

    @Override
    public void onReceive( Context context, Intent intent )
    {
        if ( intent.getAction().equals( "com.lge.osp.CONTEXT_PROBE" ) )
        {
            // Missing position extras default to 0, so a probe without coordinates reports 0,0.
            int clickx = intent.getIntExtra( "pos_x", 0 );
            int clicky = intent.getIntExtra( "pos_y", 0 );

            // The listener must be non-null; the constructor stores it unchecked.
            listener.onOSPEvent( clickx, clicky );
        }
    }
}
