/*
 * Builds a record block from entries read at a start position, keeping only valid entries and
 * stopping at the entry marked last.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class RecordBlockReader
    extends RecordBlock
{
    public RecordBlockReader(ByteBuffer buffer, int startPos)
    {
        List list = new ArrayList();
        RecordEntry r;
        do
        {
            r = new RecordEntry(buffer, startPos);
            // An invalid entry that is also last still ends the loop but is not kept.
            if (r.isValid())
            {
                list.add(r);
            }
        }
        while (!r.isLast());
        setEntries((RecordEntry[])list.toArray(new RecordEntry[0]));
    }
}
