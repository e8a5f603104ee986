package unnamed;

/**
 * Handles refreshing of the progress dialog.
 */
final class PasteProgressListener implements Refreshable
{
    /**
     * The selection model for the pasting operation.
     */
    final SelectionModel owner;
    
    /**
     * Total amount of data.
     */
    final long totalBytes;

    /**
     * Amount of bytes that already have been completed.
     */
    long bytesDone;

    /**
     * Creates a new listener.
     *
     * @param owner         the selection model for the pasting operation
     * @param totalBytes    the total amount of data that will be processed
     */
    public PasteProgressListener( SelectionModel owner, long totalBytes )
    {
        this.owner = owner;
        this.totalBytes = totalBytes;
        bytesDone = 0;
    }

    /**
     * Notifies the listener that some more data has been pasted. Updates the
     * progress dialog.
     *
     * @throws BadFormatException if the thread has been interrupted.
     */
    @Override
    public void refresh() throws BadFormatException
    {
        bytesDone += 1024*4;
        owner.progressHelper.setProgress(bytesDone, totalBytes);
        if (Thread.interrupted())
        {
            throw new BadFormatException("User has cancelled paste operation");
        }
    }
}
