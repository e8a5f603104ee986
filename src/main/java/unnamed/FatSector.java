/*
 * Lays out table entries as 512-byte sectors of 128 four-byte integers and writes them to a
 * stream. split cuts a flat array into plain sectors of 128 entries each. splitChained cuts it
 * into sectors of 127 entries and uses the last integer of each sector to link it to the next one.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

public class FatSector extends OleStructure
{

    /**
     * Raw sector bytes; the ByteBackedInt views write into this array, and writeTo emits it.
     */
    private byte[] usage;
    private ByteBackedInt[] sectors;
    
    private FatSector()
    {
        // Every byte starts as 0xFF, so each slot that is never set reads as -1.
        usage = new byte[512];
        Arrays.fill(usage, (byte) -1);
        
        // One view per 4-byte slot, at offsets 0, 4, ..., 508.
        sectors = new ByteBackedInt[FatSector.getEntriesPerSector()];
        int startOffset = 0;
        for (int i=0; i<128; i++)
        {
            sectors[i] = new ByteBackedInt(startOffset);
            startOffset = startOffset+4;
        }
    }
    
    /**
     * Copies allSectors[start] up to, but not including, allSectors[maxEntries] into slots 0
     * onward.
     */
    private FatSector(int[] allSectors, int start, int maxEntries)
    {
        this();
        for (int i=start; i<maxEntries; i++)
        {
            sectors[i-start].setAndWrite(allSectors[i], usage);
        }
    }
    
    public static final int getEntriesPerSector()
    {
        return 128;
    }
    
    /**
     * Ceiling division: 300 entries need (300 + 127) / 128 = 3 sectors. An empty array needs 0.
     */
    public static int sectorCount(int arrayLength)
    {
        return (arrayLength+FatSector.getEntriesPerSector()-1)/FatSector.getEntriesPerSector();
    }
    
    public static FatSector[] split(int[] allSectors)
    {
        FatSector[] result = new FatSector[sectorCount(allSectors.length)];
        int remainingElements = allSectors.length;
        int i=0;
        int start = 0;
        while (start<allSectors.length)
        {
            // The last chunk stops at allSectors.length, so 300 entries fill 128, 128 and 44
            // slots, and the other 84 slots of the last sector stay -1.
            result[i++] = new FatSector(allSectors, start,
                (remainingElements>FatSector.getEntriesPerSector() ?
                    start+FatSector.getEntriesPerSector() : allSectors.length));
            remainingElements-=FatSector.getEntriesPerSector();
            start+=FatSector.getEntriesPerSector();
        }
        return result;
    }
    
    public static FatSector[] splitChained(int[] allSectors, int firstMsatSector)
    {
        //each MSAT sector has last pointer to next sector
        int elementCount = FatSector.chainedSectorCount(allSectors.length);
        FatSector[] result = new FatSector[elementCount];
        int remainingElements = allSectors.length;
        int i=0;
        int start = 0;
        // The guard matters for an empty input: without it, the final setNextSector would index an
        // empty result array.
        if (elementCount!=0)
        {
            while (start<allSectors.length)
            {
                result[i++] = new FatSector(allSectors, start,
                    (remainingElements>FatSector.getChainedEntriesPerSector() ?
                        start+FatSector.getChainedEntriesPerSector() : allSectors.length));
                remainingElements-=FatSector.getChainedEntriesPerSector();
                start+=FatSector.getChainedEntriesPerSector();
            }
            //write chain to next msat sectors
            for (i=0; i<result.length-1; i++)
            {
                result[i].setNextSector(firstMsatSector+i+1);
            }
            // The last sector ends the chain with -2.
            result[i].setNextSector(-2);
        }
        return result;
    }
    
    public static final int getChainedEntriesPerSector()
    {
        return 127;
    }
    
    public static int chainedSectorCount(int arrayLength)
    {
        return (arrayLength+FatSector.getChainedEntriesPerSector()-1)/FatSector.getChainedEntriesPerSector();
    }
    
    public static final int getSectorBytes()
    {
        return 508;
    }
    
    /**
     * Slot 127 never collides with data, because chained sectors copy at most 127 entries into
     * slots 0..126.
     */
    private void setNextSector(int sId)
    {
        sectors[127].setAndWrite(sId, usage);
    }
    
    /**
     * Writes specified sector to stream
     * @param outputStream output
     * @throws IOException Exceptions while writing to stream.
     */
    @Override
    public void writeTo(OutputStream outputStream)
        throws IOException
    {
        // Writes all 512 bytes, including unset slots as 0xFF.
        writeBytes(outputStream, this.usage);
    }
}
