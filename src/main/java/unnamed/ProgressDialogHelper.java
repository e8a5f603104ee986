/*
 * Wraps a progress dialog inflated from the dlg_progress layout, with a message, a progress bar of
 * maximum 100 and an optional Cancel button. showDialog displays it and then starts the supplied
 * worker thread. Progress reaches the bar through setProgress, which posts an update task to the
 * handler created in the constructor. Key presses go to a ProgressKeyListener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qo.android.base.ResourceHelper;

public class ProgressDialogHelper
{

    protected Dialog dialog;
    protected ProgressBar progressBar;
    protected Handler handler;
    TextView messageView;
    private Thread thread;
	Context context;

    public ProgressDialogHelper(Context context,String message, Thread thread, boolean indeterminate, boolean cancalable)
    {
    	this.context = context;
    	LayoutInflater inflater = LayoutInflater.from(context);
        
    	View view = inflater.inflate(ResourceHelper.getLayoutId("dlg_progress"), null);
    	// The flag only adds the Cancel button, which calls cancelDialog; setCancelable below is
    	// true in both branches.
    	if(cancalable){
    		dialog = new AppDialogBuilder(context).setView(view ).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener(){
    			@Override
                public void onClick(DialogInterface dialog, int which) {
                   cancelDialog();
                }	
    		}).create();
    	}
    	else
    	dialog = new AppDialogBuilder(context).setView( view).create();

        // The Handler binds to the constructing thread's looper, so construct this on the UI
        // thread for posted updates to run there.
        handler = new Handler();
        this.thread = thread;
        dialog.setCancelable( true );
        dialog.setCanceledOnTouchOutside( false );
        
        // Each lookup needs the named view in the inflated layout, or the calls on it fail with
        // NullPointerException.
        TextView text = (TextView) view.findViewById( ResourceHelper.getViewId( "task_message" ) );
        text.setText( message );
        progressBar = (ProgressBar) view.findViewById( ResourceHelper.getViewId( "progress_bar" ) );
        progressBar.setIndeterminate( indeterminate );
        progressBar.setMax( 100 );
        messageView = (TextView) view.findViewById( ResourceHelper.getViewId( "progress_bar_message" ));
        setupKeyListener();        
    }
    
    protected void setupKeyListener()
    {
        /**Handle key button presses*/
        dialog.setOnKeyListener( new ProgressKeyListener(this) );
    }

    public void setTitle(int stringId)
    {
    	dialog.setTitle(stringId);
    }

    public void setProgress(long completedSize, long totalSize)
    {
        handler.post( new ProgressUpdateTask(this, completedSize, totalSize ));
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener)
    {
        dialog.setOnCancelListener( listener );
    }

    public void setTitle(String title)
    {
        dialog.setTitle(title);
    }

    public void showDialog()
    {
        // Shown before the thread starts; a Thread can start only once, so a second call with a
        // thread throws IllegalThreadStateException.
        dialog.show();
        if(thread != null)
        	thread.start();
    }

    public void dismissDialog()
    {
        dialog.dismiss();
    }

    public void cancelDialog()
    {
        // Unlike dismiss, cancel also runs the listener set through setOnCancelListener.
        dialog.cancel(); 
    }

   
}
