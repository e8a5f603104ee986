/*
 * Loads a banner into a WebView in one of three ways: from a URL built from a resource string plus
 * device query parameters, from a bundled asset, or from a file in the app's cache/webviewCache
 * directory addressed through a content URI. openFileDescriptor opens only files that resolve into
 * a webviewCache folder under /data/data. The locale is saved to preferences when the asset banner
 * loads, and hasLocaleChanged compares the current locale against that saved value.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.webkit.WebView;

import com.qo.android.base.ResourceHelper;
import com.qo.android.filemanager.QuickofficeFileManager;
import com.qo.android.filesystem.StorageHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.util.Locale;

public class BannerWebViewHelper
{
    /**
     * Set to true by loadBanner and not reset in this class; because it is static, one value is
     * shared by the whole process.
     */
    public static boolean bannerShown = false;
    
    /**
     * Returns null when the path resolves outside a webviewCache directory or the file is missing.
     * The file is always opened read-only; the mode argument is not consulted.
     */
    public static ParcelFileDescriptor openFileDescriptor( Uri uri, String mode )
    {
        URI cachedFileURI = URI.create( "file://" + uri.getPath() );
        File cachedFile = new File( cachedFileURI );

        ParcelFileDescriptor fileDescriptor = null;

        if( !isInsideWebViewCache( cachedFile ) )
        {
            return null;
        }

        try
        {
            fileDescriptor = ParcelFileDescriptor.open( cachedFile, ParcelFileDescriptor.MODE_READ_ONLY );
        }
        catch( FileNotFoundException e )
        {
            e.printStackTrace();
        }

        return fileDescriptor;
    }

    private static boolean isInsideWebViewCache( File file )
    {
        try
        {
            // Both paths are canonicalized, so '..' segments and symbolic links are resolved
            // before any names are compared.
            File dataRoot = new File( "/data/data" ).getCanonicalFile();
            File dir = file.getCanonicalFile().getParentFile();
            // Walks upward from the file's folder. For example, /data/data/p/cache/webviewCache/f
            // matches at the first step: its folder is webviewCache, that folder's parent is
            // cache, and the grandparent p sits directly in /data/data.
            while( dir != null )
            {
                File cacheDir = dir.getParentFile();
                File packageDir = cacheDir != null ? cacheDir.getParentFile() : null;
                if( "webviewCache".equals( dir.getName() ) && cacheDir != null && "cache".equals( cacheDir.getName() )
                        && packageDir != null && dataRoot.equals( packageDir.getParentFile() ) )
                {
                    return true;
                }
                dir = cacheDir;
            }
        }
        catch( IOException e )
        {
            e.printStackTrace();
        }
        return false;
    }
    
    /*
     * Loads the banner inside WebView
     */
    public static void loadBanner( Context context, WebView webView )
    {
        bannerShown = true;

        // Passing true also removes files cached on disk, so the banner is fetched again instead
        // of being served from the old cache.
        webView.clearCache( true );
        webView.setWebViewClient( new BrowserWebViewClient( context, webView ) );
        webView.loadUrl( context.getResources().getString( ResourceHelper.getStringId( "QO_BANNER_URL" ) )
                + DeviceQueryBuilder.buildQueryString( context ) );
    }
    
    /*
     * Loads the banner inside WebView from the cache folder
     */
    public static void loadCachedBanner( WebView webView )
    {
        String intentUri = "content://com.qo.android.banner";
        // Expects the directory to exist and hold at least one file. The order of listFiles is
        // unspecified, so with several files, which one loads is not fixed.
        URI cacheURI = URI.create( "file:///data/data/" + webView.getContext().getPackageName() + "/cache" + "/webviewCache" );
        File cache = new File( cacheURI );
        File[] filesArr = cache.listFiles();
        String filename = filesArr[0].getPath();
        String urlTemp = intentUri + "/" + filename;

        webView.loadUrl( urlTemp );
    }
    /**
     * Loads the banner bundled in the app's assets, then records the locale so that
     * hasLocaleChanged reports false until the locale changes.
     */
    public static void loadLocalBanner(WebView webView , Context context)
    {
    	webView.loadUrl( "file:///android_asset/banner.htm" );
    	BannerWebViewHelper.saveCurrentLocale( context );
    }
    
    public static boolean isCacheEmpty( Context context )
    {
        URI cacheURI = URI.create( "file:///data/data/" + context.getPackageName() + "/cache" + "/webviewCache" );
        File cacheFile = new File( cacheURI );

        if( !cacheFile.exists() )
        {
            return true;
        }
        else if( cacheFile.listFiles().length == 0 )
        {
            return true;
        }

        return false;
    }
    
    /*
     * Clears WebView cache
     */
    public static void clearCache( Context context )
    {
        String path = "/data/data/" + context.getPackageName() + "/cache" + "/webviewCache";

        File cache = new File( path );

        if( ( cache != null ) && ( cache.exists() ) )
        {
            StorageHelper.deleteRecursively( cache );
        }
    }
	
	  /*
     * Saves current locale to Shared Preferences
     */
    static void saveCurrentLocale( Context context )
    {
        // Stores the same space-replaced form that hasLocaleChanged builds, so the two strings
        // compare directly; commit writes synchronously.
        String localStr = DeviceQueryBuilder.replaceSpaces( Locale.getDefault().toString() );
        SharedPreferences prefs = QuickofficeFileManager.getQoPreferences( context );
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString( "current_locale", localStr );
        editor.commit();
    }
    
    /*
     * Checks if current locale has changed
     */
    public static boolean hasLocaleChanged( Context context )
    {
        // Starts as changed and is cleared only when the strings match ignoring case, so en_us and
        // en_US count as the same.
        boolean localeChanged = true;
        String currentLocale = DeviceQueryBuilder.replaceSpaces( Locale.getDefault().toString() );
        SharedPreferences prefs = QuickofficeFileManager.getQoPreferences( context );
        // Defaulting to the current locale makes a check made before anything was saved report no
        // change.
        String savedLocale = prefs.getString( "current_locale", currentLocale );

        // check if current locale has changed
        if( currentLocale.equalsIgnoreCase( savedLocale ) )
        {
            localeChanged = false;
        }

        return localeChanged;
    }
}
