/*
 * Loads a document on its own thread and reports the outcome to a Handler as a message code. run
 * prepares the bitmap cache and then loads, from the file path when one is given and otherwise
 * from the stream. It maps success and each failure kind to a code. The finally block recycles the
 * bitmap, closes the stream and posts the code, so a non-null handler learns the outcome whether
 * loading succeeded or threw.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qo.android.quickcommon.OfficeActivity;
import com.qo.logger.Log;

import java.io.IOException;
import java.io.InputStream;

public class LoaderThread extends Thread
{
    private final String                filePath;
    private final InputStream           inputStream;
    private final OfficeActivity        officeActivity;
    private final Handler               handler;

    public LoaderThread( String path, InputStream is, OfficeActivity activity, Handler handler )
    {
        super( "qo-loader-thread" );
        this.handler = handler;
        filePath = path;
        inputStream = is;
        officeActivity = activity;
    }

    @Override
    public void run()
    {
        // result codes: 3 loaded, 14 cancelled, 15/53 load failure, 16 out of memory
        final Message message = new Message();
        // -1 is not among the codes accepted in finally, so a message goes out only after a branch
        // below has set a real code.
        message.what = -1;
        try
        {
            BitmapCache.createBitmap();
            if ( filePath != null )
            {
                // A blank path such as "  " counts as a load failure: this RuntimeException falls
                // through to the generic catch and yields 15.
                if ( "".equals( filePath.trim() ) == true )
                {
                    throw new RuntimeException( "Path is \"\"" );
                }
                officeActivity.loadFromFile( new VirtualFile( filePath ).getAbsoluteFile() );
            }
            else
            {
                // A null path selects the stream. The stream is closed in finally in both cases,
                // even when it was passed alongside a path and never read.
                officeActivity.loadFromStream( inputStream );
            }
            message.what = 3;
        }
        catch ( CancelledException cancel )
        {
            message.what = 14;
        }
        catch ( Throwable exception )
        {
            // Catching Throwable also covers OutOfMemoryError, which gets its own code, 16. A
            // CancelledException is caught earlier and is therefore not logged.
            Log.error( "TESTPOINT: " + exception.getMessage() );
            Log.error( "Error opening document: ", exception );
            if ( exception instanceof OutOfMemoryError )
            {
                message.what = 16;
            }
            else if ( exception instanceof LoadFailureException )
            {
                message.what = 15;
            }
            else if ( exception instanceof InvalidFormatException || exception instanceof ParseFailureException )
            {
                // Invalid format and parse failures share 53, which keeps them apart from the
                // generic load failure code 15.
                message.what = 53;
            }
            else
            {
                message.what = 15;
            }
        }
        finally
        {
            // Runs on every exit path, so the bitmap from createBitmap is released even when
            // loading throws.
            BitmapCache.recycleBitmap();
            if ( inputStream != null )
            {
                try
                {
                    inputStream.close();
                }
                catch ( IOException e )
                {
                    Log.error( e );
                }
            }
            // Only the five result codes are posted. A null handler means the outcome is dropped
            // after cleanup.
            if ( handler != null && ( message.what == 16
                                      || message.what == 15
                                      || message.what == 14
                                      || message.what == 3
                                      || message.what == 53 ) )
            {
                handler.sendMessage( message );
            }
        }
    }
}
