/*
 * Holds the MotionEvent code for a second pointer going down. It defaults to 261 and is replaced
 * from ACTION_POINTER_2_DOWN only when the SDK version is above 4.
 */
package unnamed;

import com.qo.logger.Log;

import java.lang.reflect.Field;

public class PointerActionHolder
{
    public static int actionPointer2Down = 261;
    
    static
    {
        if(DeviceQueryBuilder.getSdkVersion() > 4)
        {
            try
            {
                Class motionEventClass = Class.forName("android.view.MotionEvent"); 
                Field actionPointer2down;
                actionPointer2down = motionEventClass.getField("ACTION_POINTER_2_DOWN");
                // getInt(null) reads the static field; if any step fails, the error is logged and
                // the default is kept.
                actionPointer2Down = actionPointer2down.getInt(null);
            }
            catch (Exception e)
            {
                Log.error(e);
            }
        }       
    }
}
