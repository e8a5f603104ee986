package com.qo.android.dialogs.menu;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.widget.Toast;

import com.qo.android.base.ResourceHelper;
import com.qo.android.printing.IPrintable;

import unnamed.AttachmentNameResolver;
import unnamed.DocumentActions;
import unnamed.ExtSettings;
import unnamed.FileUtils;
import unnamed.MenuItemHandler;

/**
 * Handles the actions behind the document menu items.
 */
public class ExtMenuItemAction {

    /**
     * Built by the constructor, so each instance uses its own DocumentActions with this
     * instance's own context.
     */
    private DocumentActions menuActions;
    public static final int EXT_SETTINGS_MODE_NORMAL = 1;
    public static final int EXT_SETTINGS_MODE_NEGATIVE = 2;
    public static final int EXT_SETTINGS_MODE_POSITIVE = 3;
    private Context context;

    public ExtMenuItemAction(Context context)
    {
        this.context = context;
        menuActions = new DocumentActions(context);
        ExtSettings.init(context);
    }

    public boolean canClip(Uri uri)
    {
        return false;
    }

    public boolean canHelp(Uri uri)
    {
        return true;
    }

    /**
     * This is the Open menu item. It is offered whenever saving is not.
     *
     * @param uri
     * @return boolean to determine whether to open
     */
    public boolean canOpen(Uri uri)
    {
        // This is the exact inverse of canSave, so for any uri exactly one of Open and Save is
        // offered.
        return !canSave(uri);
    }

    public boolean canPrint(Uri uri)
    {
        return false;
    }

    /**
     * This is the Save menu item. It is offered for content Uris that are not the app's own.
     *
     * @param uri
     * @return boolean to determine whether to save
     */
    public boolean canSave(Uri uri)
    {
        // A missing or non-content scheme fails the equals check, so isAppUri is only consulted
        // for content Uris.
        return "content".equals(uri.getScheme())
                && !AttachmentNameResolver.isQuickOfficeUri(uri);
    }

    public boolean canUpdate(Uri uri)
    {
        return true;
    }

    /**
     * Shows a toast for message 49, naming the saved file's location when one is given
     */
    public void handleCommonMessage(Message message)
    {
        // Only message 49 is acted on; every other what value is ignored.
        switch (message.what)
        {
            case 49:
                // arg1 carries a string resource id for the default toast text.
                String msg = menuActions.context.getString(message.arg1);
                if (message.obj != null)
                {
                    //obj is the save location string
                    String uri = FileUtils.toStoragePath((String) message.obj);
                    // Drops a single leading slash, so "/Download/a.doc" becomes "Download/a.doc".
                    uri = uri.startsWith("/") ? uri.substring(1) : uri;
                    // getStringId returns -1 when "file_saved_to" is absent from R.string.
                    int toastStringId = ResourceHelper.getStringId("file_saved_to");
                    msg = context.getString(toastStringId, uri);
                }
                Toast.makeText(menuActions.context, msg, Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * This processes the About menu item
     */
    public void processAbout()
    {
        menuActions.showAboutDialog();
    }

    /**
     * This processes the Clip menu item
     */
    public void processClip(String clip)
    {
    }

    /**
     * This processes the Go To menu item
     */
    public void processGoTo(Activity activity)
    {
        menuActions.showGoToDialog(activity);
    }

    /**
     * This processes the Help menu item
     */
    public void processHelp()
    {
        menuActions.showHelp();
    }

    /**
     * This processes the Open menu item
     */
    public void processOpen(Activity activity)
    {
        menuActions.showAppChooser(activity);
    }

    /**
     * This processes the Print menu item
     */
    public void processPrint(IPrintable iPrintable)
    {
    }

    /**
     * This processes the Properties menu item
     */
    public void processProperties(Uri uri, String filePath, String mimeType, String registeredID)
    {
        menuActions.loadProperties(uri, filePath, mimeType, registeredID);
    }

    /**
     * This processes the Register menu item
     */
    public void processRegister()
    {
        menuActions.openRegisterUrl();
    }

    /**
     * This processes the Save menu item
     */
    public void processSave(Uri registeredUri, String mime)
    {
        MenuItemHandler saveHandler = new MenuItemHandler(this);
        // Storage names are initialized before each save, the same order the handler overload
        // follows.
        FileUtils.initStorageNames(menuActions.context);
        menuActions.processUri(registeredUri, mime, saveHandler);
    }

    /**
     * This processes the Save menu item with a caller-supplied handler
     */
    public void processSave(Uri uri, String mime, Handler handler)
    {
        FileUtils.initStorageNames(menuActions.context);
        menuActions.processUri(uri, mime, handler);
    }

    /**
     * This processes the Settings menu item
     */
    public void processSettings(ResultReceiver receiver)
    {
        ExtSettings.showSettings(context, receiver);
    }

    /**
     * This processes the Update menu item
     */
    public void processUpdate()
    {
        menuActions.setupView(null);
    }
}
