/*
 * Abstract base for a job that reports to an Android Handler: reportProgress sends a percentage as
 * message code 4, and postMessage sends other codes with two arguments. A volatile cancel flag,
 * set through setCancelled, makes the next postMessage throw EditorException, which stops the job
 * at its next status post. Subclasses implement writeToFile and can call releaseHandler to purge
 * queued codes 4, 2 and 3 and drop the handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.IOException;

public abstract class ProgressWorker implements FileActionListener
{
    protected Handler handler;
    private volatile boolean cancelled = false;
    protected DocumentHost sink;
    protected DocumentBlock listener;
    private int progress;

    private void checkCancelled()
    {
        if (cancelled)
            throw new EditorException();
    }

    public int getProgress()
    {
        return progress;
    }

    public void setProgress(int newProgress)
    {
        progress = newProgress;
    }

    public void reportProgress( int current, int total )
    {
        if ( total == 0 && current == 0 )
        {
            return;
        }

        // Example: current 3 of total 4 gives 75; any current above total gives 101, which also
        // keeps a total of 0 from being divided by.
        int percents = total >= current ? current * 100 / total : 101;
        Message message = Message.obtain();
        message.what = 4;
        message.arg1 = percents;
        handler.sendMessage(message);
    }

    public void postMessage(int message, int arg1, int arg2) 
    {
        checkCancelled();

        if (handler != null) 
        {
            Message msg = new Message();
            msg.arg1 = arg1;
            msg.arg2 = arg2;
            msg.what = message;
            handler.sendMessage(msg);
        }
    }

    public abstract void writeToFile(int mode, File file) throws IOException;
    public void setHandler( Handler h ) { handler = h; }
    public void setListener( DocumentBlock l ) { listener = l; }
    public void setSink( DocumentHost s ) { sink = s; }
    public void setCancelled( boolean f ) { cancelled = f; }

    public DocumentBlock getListener() { return listener; }
    public DocumentHost getDocumentModel() { return sink; }
    public void clearListener() { listener = null; }

    protected void releaseHandler()
    {
        if (handler != null )
        {
            handler.removeMessages(4);
            handler.removeMessages(2);
            handler.removeMessages(3);
        }

        handler = null;
    }
}
