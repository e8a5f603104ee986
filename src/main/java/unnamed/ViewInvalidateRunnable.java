/*
 * Runnable that makes the file manager's list view redraw all its visible rows through
 * invalidateViews.
 */
package unnamed;

class ViewInvalidateRunnable implements Runnable
{
    final FileListAdapter owner;

    ViewInvalidateRunnable( FileListAdapter model )
    {
        owner = model;
    }

    @Override
    public void run()
    {
        owner.fileManager.getFileListView().invalidateViews();
    }
}
