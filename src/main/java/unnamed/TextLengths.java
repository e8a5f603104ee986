package unnamed;

import org.apache.poi.hwpf.model.FileInformationBlock;

/**
 * The character counts of a binary document's sub-documents, from its file information block;
 * the main text comes first in the character positions.
 */
public class TextLengths
{
    private final FileInformationBlock fib;

    public TextLengths(FileInformationBlock fib)
    {
        this.fib = fib;
    }

    public int getMainTextLength()
    {
        return fib.getCcpText();
    }
}
