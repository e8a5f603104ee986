/*
 * Touch listener for one row of the file list. When the file manager's stored last touch event
 * matches this event's position, it broadcasts the row's file and consumes the touch. Zip entries
 * are extracted to a temporary file first and that path is sent; type codes 1000 and 1001 are not
 * broadcast. Whenever a stored event was present, it is cleared, match or not.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import java.io.File;

class FileTouchListener implements View.OnTouchListener
{
    final int position;
    final FileListAdapter owner;

    FileTouchListener( FileListAdapter model, int i )
    {
        owner = model;
        position = i;
    }

    @Override
    public boolean onTouch( View view, MotionEvent event )
    {
        boolean flag = false;
        MotionEvent lastEvent = owner.fileManager.getLastTouchEvent();
        if( lastEvent != null )
        {
            // Positions outside filteredFiles are skipped, so an out-of-range row index is never
            // used to index the array.
            if( position >= 0 && position < owner.filteredFiles.length )
            {
                File file = owner.filteredFiles[position];
                int i = ( (VirtualFile)file ).getType();
                if( lastEvent.getX() == event.getRawX() && lastEvent.getRawY() == event.getRawY() )
                {
                    if( !( file instanceof ZipEntryFile ) )
                    {
                        if( i != 1001 && i != 1000 )
                        {
                            owner.fileManager.sendBroadcast( file.getAbsolutePath() );
                        }
                    }
                    else
                    {
                        owner.fileManager.sendBroadcast( ( (ZipEntryFile)file ).extractToTemp() );
                    }
                    owner.fileManager.setLastTouchEvent( (MotionEvent)null );
                    return true;
                }
            }
            owner.fileManager.setLastTouchEvent( (MotionEvent)null );
        }
        return flag;
    }
}
