/*
 * Checks a remote service for application updates and reports the result through dialogs.
 * checkForUpdates resets the cancel flag, picks a view to post to, and shows a progress dialog
 * kept in a static field. runUpdateCheck calls fetchUpdateInfo, which builds the query URL,
 * fetches it with retries through fetchUrl and requestText, and parses the XML reply. After
 * dismissing the progress dialog, notifyUpdateResult posts an update, no-update or error message
 * unless the check was cancelled. Other methods show format-not-supported dialogs or build a
 * simple info dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;

import com.qo.android.base.ResourceHelper;
import com.qo.logger.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class UpdateChecker
{

    /**
     * checkForUpdates clears this flag at the start of each check, and runUpdateCheck skips
     * reporting while it is true. Because it is static, every check in the process shares it.
     */
    static boolean cancelled = false;

    private static TrustManager[] trustManagers;
    /**
     * Holds the progress dialog of the most recent checkForUpdates call. dismissProgress closes
     * it, and a later check replaces it.
     */
    private static ProgressDialogHelper progressDialog;


    /**
     * Makes one request and, while the status stays -1, up to three more 300 ms apart: at most
     * four attempts and about 0.9 s of sleep. Any real HTTP status, including an error such as
     * 404, ends the loop at once. Returns -1 if no network is detected or every attempt fails. The
     * body, or the error body, is appended to response.
     */
    public static int fetchUrl(
        Context c,
        String urlS,
        StringBuilder response )
    {
        if ( !isNetworkAvailable( c ) )
            return -1;

        // perform retry loop by trying number of times and get status
        int status = -1;

        status = requestText( urlS, response );
        int i = 0;
        while ( status == -1 && i < 3 )
        {
            try
            {
                Thread.sleep( 300 );
            }
            catch ( InterruptedException e )
            {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                // Interruption restores the thread's interrupt flag and stops retrying, returning
                // the last -1.
                break;
            }
            status = requestText( urlS, response );
            i++;
        }
        return status;
    }


    /**
     * Performs one GET and returns the response code. Returns -1 for a malformed URL, an I/O
     * failure or a failed body read. The URL must open an HttpsURLConnection, because of the cast.
     */
    private static int requestText(
        String urlS,
        StringBuilder response )
    {
        try
        {

            URL url = new URL( urlS );

            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            // Allows 1 s to connect and 10 s per read.
            urlConnection.setConnectTimeout( 1000 );
            urlConnection.setReadTimeout( 10000 );
            int status;

            InputStream is = null;
            try
            {
                status = urlConnection.getResponseCode();
                // Non-200 replies are read from the error stream, so their body still lands in
                // response.
                if ( status == HttpsURLConnection.HTTP_OK )
                {
                    is = urlConnection.getInputStream();
                }
                else
                {
                    is = urlConnection.getErrorStream();
                }

                if ( is != null )
                {
                    // Records where this attempt's text starts, so a failed read can roll back
                    // only its own text and leave earlier content intact.
                    int start = response.length();
                    BufferedReader r = new BufferedReader( new InputStreamReader( is ),
                        OoxmlPackager.BUFFER_SIZE );
                    try
                    {
                        String line;
                        while ( (line = r.readLine()) != null )
                        {
                            // readLine strips line terminators, so each line gets a trailing '\n';
                            // CRLF input therefore comes back as LF.
                            response.append( line ).append( '\n' );
                        }
                    }
                    catch ( IOException e )
                    {
                        // A read failure drops the partial body and reports -1, so the request
                        // may be retried.
                        Log.error( "Error in readLine:", e );
                        response.setLength( start );
                        status = -1;
                    }

                }
            }
            finally
            {
                if ( is != null )
                {
                    try
                    {
                        is.close();
                    }
                    catch ( IOException e )
                    {
                    }
                }
            }
            return status;
        }
        catch ( MalformedURLException mue )
        {
            Log.error( "MalformedURLException: ", mue );
        }
        catch ( IOException ioe )
        {
            Log.error( "IOException" );
        }
        return -1;
    }


    /**
     * Builds the dialog without showing it: the info icon, textResId as its title, and an OK
     * button.
     */
    public static final Dialog createInfoDialog(
        Context context,
        int textResId )
    {
        AppDialogBuilder builder = new AppDialogBuilder( context );
        builder.setIcon( android.R.drawable.ic_dialog_info );

        return builder.setTitleResId( textResId ).setOkButton( android.R.string.ok, new CancelOnClickListener() )
            .build();
    }


    /**
     * Parses the reply into an UpdateInfo. code, updateReady and registration are always recorded.
     * version, updateTitle, updateMessage, url and addInfo entries are kept only once
     * isUpdateReady is true, so code 200 and updateReady true must appear earlier in the document.
     * Any error, including a non-numeric code, is logged, and the partly filled object is
     * returned.
     */
    public static UpdateInfo parseUpdateXml(
        StringBuilder response )
    {
        UpdateInfo update = new UpdateInfo();
        String wholeResponse = response.toString();
        try
        {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware( true );
            XmlPullParser xmlPullParser = factory.newPullParser();
            xmlPullParser.setInput( new StringReader( wholeResponse ) );
            int eventType = xmlPullParser.getEventType();
            // Tracks the most recently opened element and is cleared at every end tag, so text
            // after a closing tag is not attributed to any element.
            String currentTag = "";
            NamedValue addInfo = null;
            boolean inAddInfo = false;
            //read the xml file and parse it
            while ( eventType != XmlPullParser.END_DOCUMENT )
            {
                switch ( eventType )
                {
                    case XmlPullParser.START_TAG:
                        currentTag = xmlPullParser.getName();
                        // An addInfo entry takes its url as the name and its description as the
                        // value, and is added to addInfoList at its end tag.
                        if ( "addInfo".equals( currentTag ) )
                        {
                            inAddInfo = true;
                            if ( isUpdateReady( update ) )
                            {
                                addInfo = new NamedValue();
                            }
                        }
                        break;

                    case XmlPullParser.END_TAG:

                        currentTag = xmlPullParser.getName();
                        if ( "addInfo".equals( currentTag ) )
                        {
                            inAddInfo = false;
                            if ( isUpdateReady( update ) )
                            {
                                update.addInfoList.add( addInfo );
                            }

                        }
                        currentTag = "";
                        break;

                    case XmlPullParser.TEXT:
                        String text = xmlPullParser.getText();

                        if ( "version".equals( currentTag ) && isUpdateReady( update ) )
                        {
                            update.updateVersion = text;

                        }
                        if ( "code".equals( currentTag ) )
                        {
                            update.code = Integer.parseInt( text );
                        }
                        if ( "updateTitle".equals( currentTag ) && isUpdateReady( update ) )
                        {
                            update.updateTitle = text;
                        }
                        if ( "updateMessage".equals( currentTag ) && isUpdateReady( update ) )
                        {
                            update.updateMessage = text;
                        }
                        if ( "updateReady".equals( currentTag ) )
                        {
                            update.updateReady = Boolean.parseBoolean( text );
                        }
                        // Inside addInfo, url becomes the entry's name; outside it, url goes to
                        // update.url.
                        if ( "url".equals( currentTag ) && isUpdateReady( update ) )
                        {
                            if ( inAddInfo == true )
                            {
                                addInfo.name = text;

                            }
                            else
                            {
                                update.url = text;
                            }
                        }
                        if ( "description".equals( currentTag ) && isUpdateReady( update )
                            && inAddInfo == true )
                        {
                            addInfo.value = text;
                        }

                        if ( "registration".equals( currentTag ) )
                        {
                            update.registration = text;
                        }
                        break;
                }

                // Get the next element
                eventType = xmlPullParser.next();
            }

        }
        catch ( Exception e )
        {
            Log.error( "Exception in parsing xml response: ", e );
        }

        return update;
    }


    /**
     * Installs the default SSL socket factory used for HTTPS connections, backed by the platform's trust store.
     */
    public static void installTrustPolicy()
    {
        SSLContext sc = null;

        try
        {
            sc = SSLContext.getInstance( "TLS" );
            sc.init( null, null, new SecureRandom() );
        }
        catch ( NoSuchAlgorithmException e )
        {
        }
        catch ( KeyManagementException e )
        {
        }

        // The factory becomes the default for every HttpsURLConnection created afterwards in the
        // process.
        HttpsURLConnection.setDefaultSSLSocketFactory( sc.getSocketFactory() );
    }


    public static void showNotSupported(
        Activity activity )
    {
        showNotSupported( activity, null );
    }


    /**
     * Inflates the not-supported layout with no parent and gives it a minimum width of 280 pixels.
     * Shows a dialog titled with the format_not_supported string. The OK listener gets target,
     * which is null when called through the one-argument overload.
     */
    public static void showNotSupported(
        Activity activity,
        ActionTarget target )
    {
        View view = LayoutInflater.from( activity ).inflate(
            ResourceHelper.getLayoutId( "dlg_not_supported" ), null );
        view.setMinimumWidth( 280 );
        UiUtils.createHelper( activity ).setTitleResId(
            ResourceHelper.getStringId( "format_not_supported" ) ).setCustomView( view )
            .setOkButton( android.R.string.ok, new ActionOnClick( target ) ).build().show();
    }


    /**
     * The dialog is shown before finish is called. context must be an Activity when closeActivity
     * is true, because of the cast.
     */
    public static void showDialog(
        Dialog dialog,
        boolean closeActivity,
        Context context )
    {
        dialog.show();
        if ( closeActivity )
        {
            ( (Activity) context ).finish();
        }
    }


    /**
     * Uses the same layout as showNotSupported but a check-updates title, and adds OK and Cancel
     * buttons whose listeners each receive closeActivity and the activity.
     */
    public static void showNotSupportedCheckUpdates(
        boolean closeActivity,
        Activity activity )
    {
        View view = LayoutInflater.from( activity ).inflate(
            ResourceHelper.getLayoutId( "dlg_not_supported" ), null );
        view.setMinimumWidth( 280 );
        UiUtils.createHelper( activity ).setTitleResId(
            ResourceHelper.getStringId( "format_not_supported_check_updates" ) ).setCustomView(
            view ).setOkButton( android.R.string.ok,
            new RestoreFocusOnClick( activity, closeActivity ) ).setCancelButton(
            android.R.string.cancel, new FinishActivityOnClick( closeActivity, activity ) ).build()
            .show();
    }


    /**
     * Returns true only if the connectivity service reports an active network whose state reads
     * CONNECTED within five checks spaced 100 ms apart, about 0.5 s at most. With no service or no
     * active network it returns false at once.
     */
    public static boolean isNetworkAvailable(
        Context c )
    {
        int count = 0;
        boolean available = false;
        NetworkInfo.State nwState = NetworkInfo.State.DISCONNECTED;
        ConnectivityManager connMgr;
        connMgr = (ConnectivityManager) c.getSystemService( Context.CONNECTIVITY_SERVICE );
        if ( connMgr != null )
        {
            NetworkInfo action;
            action = connMgr.getActiveNetworkInfo();
            if ( action != null )
            {
                while ( count < 5 )
                {
                    nwState = action.getState();
                    if ( nwState.equals( NetworkInfo.State.CONNECTED ) )
                        break;
                    else
                        count++;
                    try
                    {
                        Thread.sleep( 100 );
                    }
                    catch ( InterruptedException e )
                    {
                        e.printStackTrace();
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
                // After an interrupt or five misses, the last state read decides the result.
                available = ( nwState.equals( NetworkInfo.State.CONNECTED ) );
            }
        }
        return available;
    }


    /**
     * The reply must carry code 200, compared against HTTP_OK, and updateReady true.
     */
    public static final boolean isUpdateReady(
        UpdateInfo update )
    {
        return update.code == HttpsURLConnection.HTTP_OK && update.updateReady;
    }


    /**
     * Builds the URL from the QO_UPDATES_URL string resource, the device query string and the auto
     * value; with auto 0 the URL ends in &auto=0. Returns null unless the final status is 200, and
     * notifyUpdateResult reports null as an error.
     */
    public static UpdateInfo fetchUpdateInfo(
        Context context,
        int auto )
    {
        // The default SSL factory is installed before any connection is opened.
        installTrustPolicy();
        String urlS = context.getString( ResourceHelper.getStringId( "QO_UPDATES_URL" ) );
        urlS += DeviceQueryBuilder.buildQueryString( context );
        urlS += "&auto=" + auto;

        StringBuilder response = new StringBuilder();
        int status = fetchUrl( context, urlS, response );

        UpdateInfo update = null;
        if ( status == HttpsURLConnection.HTTP_OK )
        {
            update = parseUpdateXml( response );
        }

        return update;
    }


    /**
     * Does nothing if no check has created a progress dialog yet.
     */
    static void dismissProgress()
    {
        if ( progressDialog != null )
        {
            progressDialog.dismissDialog();
        }
    }


    /**
     * Picks one of three outcomes: an update dialog if isUpdateReady, a no-updates message
     * otherwise, or an error message when update is null. With a view, the work is posted to it so
     * it runs on the UI thread. Without a view, the ready case shows the dialog directly. The
     * other two cases fall back to the activity's focused view and show nothing if there is none,
     * so c must be an Activity on those paths.
     */
    public static void notifyUpdateResult(
        final Context c,
        View view,
        boolean closeActivity,
        UpdateInfo update )
    {
        // show info dialog
        if ( update != null )
        {
            if ( isUpdateReady( update ) )
            {
                if ( view != null )
                {
                    view.post( new ContextSaveTask( c, update, closeActivity ) );
                }
                else
                {
                    Dialog dialog = new UpdateDialog( c, true, update ).getDialog();
                    showDialog( dialog, closeActivity, c );
                }
            }
            else
            {
                if ( view != null )
                {
                    view.post( new NoUpdatesTaskCopy( c, closeActivity ) );
                }
                else
                {
                    Activity activity = (Activity) c;
                    view = activity.getCurrentFocus();
                    if ( view != null )
                    {
                        view.post( new NoUpdatesTask( c, closeActivity ) );
                    }
                }
            }
        }
        else
        // error have occurred; couldn't fetch updates
        {
            if ( view != null )
            {
                view.post( new UpdateErrorNotifier( c, closeActivity ) );
            }
            else
            {
                Activity activity = (Activity) c;
                view = activity.getCurrentFocus();
                if ( view != null )
                {
                    view.post( new UpdateErrorNotifier( c, closeActivity ) );
                }
            }
        }
    }


    /**
     * Starts a check under a progress dialog. The view used for posting is the given one, else the
     * activity's focused view, else its decor view, so c must be an Activity whenever view is
     * null.
     */
    public static void checkForUpdates(
        View view,
        final Context c,
        final boolean closeActivity )
    {
        String checkingUpdates = c.getString( ResourceHelper.getStringId( "update_checking" ) );

        cancelled = false;

        if ( view == null )
        {
            Activity activity = (Activity) c;
            view = activity.getCurrentFocus();
        }
        if ( view == null )
        {
            Activity activity = (Activity) c;
            view = activity.getWindow().getDecorView();
        }

        final View finalView = view;
        // Start lengthy operation in a background thread
        Thread thread = new Thread( new KeyboardRunnable( finalView, c, closeActivity ) );

        // The worker thread is passed to both the progress helper and the cancel listener.
        progressDialog = new ProgressDialogHelper( c, checkingUpdates, thread, true, true );
        progressDialog.setTitle( c.getString( ResourceHelper.getStringId( "progress_dlg_update_title" ) ) );
        progressDialog.setOnCancelListener( new UpdateCheckCancelListener( thread ) );

        progressDialog.showDialog();

        if ( finalView == null )
            runUpdateCheck( finalView, c, closeActivity );

    }


    /**
     * Runs the check with auto 0 and blocks on network I/O, so it must not run on the UI thread.
     * The progress dialog is dismissed before the cancel flag is read, and the result is reported
     * only if the check was not cancelled.
     */
    static void runUpdateCheck(
        final View finalView,
        final Context c,
        final boolean closeActivity )
    {

        UpdateInfo update = fetchUpdateInfo( c, 0 );
        dismissProgress();
        if ( !cancelled )
            notifyUpdateResult( c, finalView, closeActivity, update );
    }
}
