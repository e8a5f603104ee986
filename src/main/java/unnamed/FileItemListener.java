/*
 * Handles list events for the file manager. A click reads the item as a File and passes it to
 * openFile, which either opens it as a directory or reports it as chosen. A long press reads the
 * item as a VirtualFile and shows an action dialog. Exceptions from these calls are logged rather
 * than thrown.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.qo.android.filemanager.QuickofficeFileManager;
import com.qo.logger.Log;

import java.io.File;

public class FileItemListener implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        AdapterView.OnItemSelectedListener
{
    private QuickofficeFileManager fileManager;

    public FileItemListener(QuickofficeFileManager fileManager)
    {
        this.fileManager = fileManager;
    }

    /**
     * Opens the given file, or enters it as a directory.
     * @param file the file to open
     * @param position the position of the file in the list
     */
    public void openFile(File file, int position)
    {
        if (file != null)
        {
            // A null file or a failed storage check does nothing.
            if (fileManager.checkStorageAvailable())
            {
                try
                {
                    String path = file.getAbsolutePath();
                    String ext = FileUtils.getExtension(path);
                    boolean isImage = FileUtils.isImage(ext);

                    // Because && binds before ||, image files go through openDirectory unless in
                    // external-picker mode; in that mode an image goes to onFileChosen like any
                    // other file.
                    if (file.isDirectory() || isImage && !(fileManager.modeExternalPicker))
                    {
                        fileManager.openDirectory(path, position);
                    }
                    else
                    {
                        fileManager.onFileChosen(file, position, path);
                    }
                }
                catch (Exception e)
                {
                    Log.error(e);
                }
            }
        }
    }


    /**
     * Item click listener used to load content for the pressed items
     */
    @Override
    public void onItemClick(AdapterView< ? > parent, View v, int position, long id)
    {
        ResourceManager.flushPending();
        File file = (File)parent.getItemAtPosition(position);
        openFile(file, position);
    }

    @Override
    public boolean onItemLongClick(AdapterView< ? > parent, View v, int position, long id)
    {
        VirtualFile file = (VirtualFile)parent.getItemAtPosition(position);
        
        // At the root directory, or for a null item, nothing is shown, yet true is still returned
        // so the long press counts as handled.
        if (file != null && !(fileManager.isAtRootDirectory()))
        {
            try
            {
                fileManager.showFileActionDialog(file);
            }
            catch (Exception e)
            {
                Log.error(e);
            }
        }
        
        return true;
    }

    @Override
    public void onItemSelected(AdapterView< ? > parent, View v, int position, long id)
    {
        File file = (File)parent.getItemAtPosition(position);
        if (file == null)
        {

        }
    }

    @Override
    public void onNothingSelected(AdapterView< ? > parent)
    {
    }

}
