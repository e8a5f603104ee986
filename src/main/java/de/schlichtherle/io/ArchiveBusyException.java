/*
 * Archive exception for a given path that reports priority -2 from getPriority.
 */
package de.schlichtherle.io;

public class ArchiveBusyException
    extends ArchiveException
{

    ArchiveBusyException(ArchiveException prior, String cPath)
    {
        super(prior, cPath);
    }

    public ArchiveBusyException(ArchiveException prior, java.io.File entry)
    {
        super(prior, entry.getPath());
        // Only the public constructor asserts an absolute file; the package one takes its path
        // string unchecked.
        assert entry.isAbsolute();
    }

    @Override
    public int getPriority()
    {
        return -2;
    }
}
