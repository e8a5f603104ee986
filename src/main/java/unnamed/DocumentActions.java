package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import com.qo.android.base.ResourceHelper;
import com.qo.android.filemanager.QuickofficeFileManager;
import com.qo.android.filesystem.StorageHelper;
import com.qo.android.quickcommon.OfficeActivity;
import com.qo.android.quickword.Quickword;
import com.qo.logger.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;

/**
 * UI actions for documents. Most instance methods cast context to OfficeActivity,
 * FileActionListener or Quickword, so context must be an activity of the matching type.
 */
public class DocumentActions
{
    public Context context;

    /**
     * Action for UI
     * @param ctx
     */
    public DocumentActions(Context ctx)
    {
        context = ctx;
    }

    /**
     * Creates new blank new document
     * @param type
     * @param activity
     * @return
     */
    public static File createBlankFile(String type, Activity activity)
    {

        // The type may be a localized menu label or the MIME type of the extension. It must match
        // one of the four branches, or fileName and documentName stay null.
        File file = null;
        String documentName = null;
        String fileName = null;
        if (type.equals(activity.getString(ResourceHelper.getStringId("new_spreadsheet_2007"))) || type.equals(FileUtils.getMimeType(".xlsx")))
        {
            fileName = activity.getString(ResourceHelper.getStringId("new_xls")) + ".xlsx";
            documentName = "blank2007_xlsx";
        }
        else if (type.equals(activity.getString(ResourceHelper.getStringId("new_spreadsheet_2003"))) || type.equals(FileUtils.getMimeType(".xls")))
        {
            fileName = activity.getString(ResourceHelper.getStringId("new_xls")) + ".xls";
            documentName = "blank2003_xls";
        }
        else if (type.equals(activity.getString(ResourceHelper.getStringId("new_document_2003"))) || type.equals(FileUtils.getMimeType(".doc")))
        {
            fileName = activity.getString(ResourceHelper.getStringId("new_doc")) + ".doc";
            documentName = "blank2003_doc";
        }
        else if (type.equals(activity.getString(ResourceHelper.getStringId("new_document_2007"))) || type.equals(FileUtils.getMimeType(".docx")))
        {
            fileName = activity.getString(ResourceHelper.getStringId("new_doc")) + ".docx";
            documentName = "blank2007_docx";
        }

        try
        {
            // Blank prototypes are cached in the prototypes directory. The raw resource is copied
            // only when the file is absent, so later calls reuse the existing file.
            String tempPath = StorageHelper.getPrototypesDir();
            file = new File(tempPath + File.separator + fileName);
            if(!file.exists())
            {
                InputStream inputStream = null;
                FileOutputStream fos = null;
                try
                {
                    inputStream = activity.getResources().openRawResource(ResourceHelper.getRawId(documentName));
                    byte[] buffer = new byte[inputStream.available()];
                    inputStream.read(buffer);
                    fos = new FileOutputStream(file);
                    fos.write(buffer);
                }
                finally
                {
                    IoUtils.closeInputQuietly(inputStream);
                    if (fos != null)
                    {
                        fos.close();
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Errors are logged, any partly written file is removed and null is returned.
            Log.error("Create new document failed", e);
            if (file != null)
            {
                file.delete();
            }
            file = null;
        }

        return file;
    }

    /**
     * Opens help
     * @param ctx
     */
    private void openHelp(Context ctx)
    {
        try
        {
            // Let's get the URL from the resources
            Resources rsrc = ctx.getResources();
            // The device query string is appended directly to the URL from the resources.
            String urlString = rsrc.getString(ResourceHelper.getStringId("QO_HELP_URL"));

            // Build the query string for help URL
            urlString += DeviceQueryBuilder.buildQueryString(ctx);

            // Launching the help URL from an Intent
            Intent helpIntent = Intent.getIntent(urlString);
            // Throwable is caught, so any failure to build the intent or start the activity is
            // only logged.
            ctx.startActivity(helpIntent);
        }
        catch (Throwable e)
        {
            Log.error(e);
        }
    }


    /**
     *
     * @param type
     * @param activity
     * @param newName: name of a new document
     */
    public static void returnNewDocument(String type, Activity activity, String newName)
    {

        // Callers get different results. A file manager activity gets RESULT_OK with an "output"
        // array. Any other activity gets result code 3 with "documentPath". Both cases finish the
        // activity.
        File file = createBlankFile(type, activity);
        if (file == null)
        {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("documentNew", newName);

        Uri targetFile = Uri.fromFile(file);
        // The MIME type comes from the file name, for example a last segment ending in ".docx".
        intent.setDataAndType(targetFile, FileUtils.getMimeType(targetFile.getLastPathSegment()));

        Class fileManager = null;

        if (activity instanceof QuickofficeFileManager || (fileManager != null && fileManager.isInstance(activity)))
        {
            intent.putExtra("output", new String[]
            { file.getPath() });
            activity.setResult(Activity.RESULT_OK, intent);
        }
        else
        {
            intent.putExtra("documentPath", file.getPath());
            activity.setResult(3, intent);
        }
        activity.finish();
    }

    /**
     * @param extension : name of the file
     * @return Uri: a location to save copied document
     */
    protected Uri getCacheUri(String extension)
    {
        // Creates the storage prefix directory if needed. The argument is used as the file name
        // inside it.
        String temp = FileUtils.getStoragePrefix(context);
        File dirFile = new File(temp);
        dirFile.mkdirs();
        return Uri.fromFile(new File(dirFile, extension));
    }

    /**
     * Passes the file and the chosen option to the selection model
     * @param option : delivery option
     * @param file : file to deliver
     * @param selectionModel : documents selection model
     */
    public void deliverFile(int option, File file, SelectionModel selectionModel)
    {
        selectionModel.addFile(file, option);
    }

    /**
     * Starts and displays Application chooser
     * @param activity
     */
    public void showAppChooser(Activity activity)
    {
        // The data source is initialized lazily on first use.
        if (FileUtils.isUninitialized())
        {
            FileUtils.setDataSource(new StartupCallback(context));
        }
        ArrayList<String> restrictedFormats;
        if (activity instanceof OfficeActivity)
        {
            // The lists are cloned so that retainAll below does not modify the activity's or
            // FileUtils' shared list.
            restrictedFormats = (ArrayList<String>) ((OfficeActivity)activity).getOpenedDocuments().clone();
        }
        else
        {
            restrictedFormats = (ArrayList<String>) FileUtils.getPdfExtensions().clone();
        }
        // Keeps only the entries that also appear in the video extension list.
        restrictedFormats.retainAll(FileUtils.getVideoExtensions());
        FileManagerLauncher.launch(activity, restrictedFormats, null, true, false);
    }

    /**
     * Starts and displays new document dialog
     * @param activity
     * @param fileName
     */
    public void showNewDocumentDialog(Activity activity, String fileName)
    {
        new NewDocumentChooser(activity, this, fileName).show();
    }

    /**
     * Starts and displays Save Dialog
     * @param uriOut: uri to save into
     * @param documentName : the updated document's name
     * @param handler
     */
    public void processUri(Uri uriOut, String documentName, Handler handler)
    {
        try
        {
            String name = FileUtils.removeExtension(documentName);
            String ext = FileUtils.getExtension(documentName);
            SaveDialog dialog = new SaveDialog(context, name, ext, uriOut, handler);
            dialog.save(context, uriOut, documentName);
        }
        catch (Exception e)
        {
            Log.error(e);
        }
    }

    /**
     * Starts and displays Save As Dialog
     * @param uri
     * @param documentName
     * @param saveFolder
     */
    public void openDocument(Uri uri, String documentName, String saveFolder)
    {
        // Hides the keyboard first. This needs context to be an OfficeActivity, as do the casts
        // below.
        setWindowFlags();

        Uri uriCopyOut = null;
        boolean autoSave = false;

        // The copy target is chosen in priority order: content URI, then the activity's save
        // folder, then saveFolder, then the original URI. Only the first two enable autoSave.
        if (FileUtils.isContentUri(uri.toString()))
        {
            // A content URI is copied to the cache location
            uriCopyOut = getCacheUri(documentName);
            autoSave = true;
        }
        else if (((OfficeActivity)context).getSaveFolderName() != null)
        {
            // If the attached intent provides a save folder name,
            // the copy is saved into that folder.
            String saveFolderName = ((OfficeActivity)context).getSaveFolderName();
            // A save folder given as a content URI cannot take a path suffix, so the copy goes to
            // the cache instead.
            if (FileUtils.isContentUri(saveFolderName))
            {
                uriCopyOut = getCacheUri(documentName);
            }
            else
            {
                uriCopyOut = Uri.parse(saveFolderName + File.separator + documentName);
            }
            autoSave = true;
        }
        else if (saveFolder != null)
        {
            // Only this branch passes the target through uniqueFileName.
            String out = FileUtils.uniqueFileName(saveFolder + File.separator + documentName);
            uriCopyOut = Uri.fromFile(new File(out));
        }
        else
        {
            // not a case of content uri
            // the default location for copy is the same as the original
            uriCopyOut = uri;
        }

        // Quickword delegates file actions to its document manager. Any other context must itself
        // implement FileActionListener, or the cast throws ClassCastException.
        FileActionListener fileActionListener;
        if (context instanceof Quickword)
        {
            fileActionListener = ((Quickword)context).getDocumentManager();
        }
        else
        {
             fileActionListener = (FileActionListener) context;
        }
        SaveAsDialog saveAs = new SaveAsDialog(context, fileActionListener, uriCopyOut, autoSave);
        saveAs.show();
    }

    /**
     * Starts and displays Properties dialog
     * @param document
     * @param documentName: a name of the document
     */
    public void loadProperties(Uri document, String documentName, String property, String value )
    {
        // Unlike showAppChooser, this also initializes storage names on first use.
        if (FileUtils.isUninitialized())
        {
            FileUtils.setDataSource(new StartupCallback(context));
            FileUtils.initStorageNames(context);
        }
        KeyValuePair properties = new KeyValuePair(property, value);

        int size = 0;
        VirtualFile f = null;
        InputStream inputStream = null;
        try
        {
            inputStream = context.getContentResolver().openInputStream(document);
            // The size comes from the file channel. If the resolver returns a stream of another
            // type, the cast fails, the error is logged and size stays 0.
            size = (int) ((FileInputStream) inputStream).getChannel().size();

            // A VirtualFile is created only for "file" URIs. For other schemes the dialog receives
            // null.
            if ("file".equals(document.getScheme()))
            {
                String path = document.getPath();
                f = new VirtualFile(path);
            }
        }
        catch (Exception e)
        {
            Log.error(e);
        }
        finally
        {
            // Close failures are ignored so that the dialog is still shown.
            if (inputStream != null)
            {
                try
                {
                    inputStream.close();
                }
                catch (IOException e)
                {
                }
            }
        }
        // Runs even if reading failed, with size 0 and possibly a null file.
        try
        {
            new FilePropertiesDialog(context, f, properties, size, documentName).show();
        }
        catch (Exception e)
        {
            Log.error("processProperties: ", e);
        }
    }

    public void setupView(View view)
    {
        UpdateChecker.checkForUpdates(view, context, false);
    }

    /**
     * Starts and displays sort dialog
     * @param model
     */
    public void showSortDialog(FileListAdapter model)
    {
        SortDialog sortDialog = new SortDialog(context, model);
        sortDialog.show();
    }

    /**
     * Starts and displays properties dialog
     * @param file: current sdcard file
     * @param keyValuePair: key and value pair
     * @param size: size of the sdcard file
     * @param documentName: the document's name
     */
    public void processProperties(VirtualFile file, NamedItem keyValuePair, long size, String documentName)
    {
        try
        {
            new FilePropertiesDialog(context, file, keyValuePair, size, documentName).show();
        }
        catch (Exception e)
        {
            Log.error(e);
        }
    }

    /**
     * Starts and displays rename dialog
     * @param file: current sdcard file
     * @param model: document model
     * @param selectionModel : selection model
     */
    public void processFile(VirtualFile file, FileListAdapter model, SelectionModel selectionModel)
    {
        // A null file shows no dialog.
        if (file != null)
        {
            try
            {
                RenameDialog dialog = new RenameDialog(context, file, model, selectionModel);
                dialog.show();
            }
            catch (Exception e)
            {
                Log.error(e);
            }
        }
    }

    public void removeFile(String documentName, SelectionModel selection)
    {
        String path = FileUtils.toMediaPath(documentName);
        File currentFile = new File(path);
        selection.removeFile(currentFile);
    }

    /**
     * Starts and displays delete confirmation dialog
     * @param deletionConfirmationList
     * @param documentModel
     * @param selectionModel : selection model
     */
    public void processList(ArrayList deletionConfirmationList, FileListAdapter documentModel, SelectionModel selectionModel)
    {
        // A null list shows no dialog.
        if (deletionConfirmationList != null)
        {
            try
            {
                DeleteConfirmDialog dialog = new DeleteConfirmDialog(context, deletionConfirmationList, documentModel, selectionModel);
                dialog.show();
            }
            catch (Exception e)
            {
                Log.error(e);
            }
        }
    }

    /**
     *
     * @param currentFile: current sdcard file
     * @return true if file is not writable on sdcard
     */
    protected boolean isReadOnly(VirtualFile currentFile)
    {
        // A file counts as read-only only if it exists and is not writable. A null or missing file
        // gives false.
        return currentFile != null && !currentFile.canWrite() && currentFile.exists();
    }

    /**
     * @param extension: name of the file
     */
    public File getCacheFile(String extension)
    {
        String temp = FileUtils.getStoragePrefix(context);
        File dirFile = new File(temp);
        dirFile.mkdirs();
        return new File(dirFile, extension);
    }

    /**
     * Starts and displays About dialog
     */
    public void showAboutDialog()
    {
        AboutDialog dialog = new AboutDialog(context, false);
        dialog.show();
    }


    /**
     * Starts and displays Go To Dialog
     */
    public void showGoToDialog(Activity activity)
    {
        new GoToDialog(activity).show();
    }

    /**
     * Opens registration URL
     */
    public void openRegisterUrl()
    {

        try
        {
            // Let's get the URL from the resources
            Resources rsrc = context.getResources();
            String urlString = rsrc.getString(ResourceHelper.getStringId("QO_REGISTER_URL"));

            // Build the query string for registration URL
            urlString += DeviceQueryBuilder.buildQueryString(context);

            // Launching the registration URL from an Intent
            Intent registerIntent = Intent.getIntent(urlString);
            // Only URISyntaxException is caught here, so failures from startActivity propagate,
            // unlike openHelp.
            context.startActivity(registerIntent);
        }
        catch (URISyntaxException e)
        {
            Log.error(e);
        }
    }

    /**
     * Handles Help
     */
    public void showHelp()
    {
        // Defaulting to the one in the resources
        openHelp(context);

    }

    /**
     * Hides the keyboard for the activity window
     */
    protected void setWindowFlags()
    {
        UiUtils.hideKeyboard(((OfficeActivity) context).getWindow());
    }
}
