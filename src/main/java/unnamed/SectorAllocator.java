package unnamed;

/**
 * The file's main allocation table: hands out chains of 512-byte sectors, then places its own
 * sectors (and the chained sectors the header has no room for) after them.
 */
public class SectorAllocator extends IndexTable {

    public int allocate(int count) {
        return allocateBlocks(count);
    }

    /**
     * Allocates the table's own sectors, which also need entries, and builds them. Returns the
     * first table sector.
     */
    public int getSectorCount() {
        int tableSectors = 0;
        int chainSectors = 0;
        while (true) {
            int needed = FatSector.sectorCount(getEntryCount() + tableSectors + chainSectors);
            int neededChain = CompoundHeader.difatSectorFor(needed);
            if (needed == tableSectors && neededChain == chainSectors) {
                break;
            }
            tableSectors = needed;
            chainSectors = neededChain;
        }
        int start = allocateBlocks(tableSectors);
        allocateBlocks(chainSectors);
        finishAllocation();
        return start;
    }

    /** The number of table sectors built by getSectorCount. */
    public int getSectors() {
        return getIndex();
    }
}
