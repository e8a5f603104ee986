/*
 * Builds the fixed 512-byte header block of a compound document in memory and writes it out as it
 * stands. The constructor fills the block with 0xff and writes fixed values at set byte offsets;
 * the fields it keeps are the ones later overwritten through setAndWrite. Callers set the
 * directory start, mini FAT values and FAT sectors before writeTo, which copies the current bytes.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Represents Compound Document header structure. Contains Compound Document related document informations.
 */
public class CompoundHeader extends OleStructure {
    //~ Instance/static variables ..................................................................................................

    private byte[] header = new byte[ 512 ];

    private ByteBackedInt fatSectorCount;

    private ByteBackedInt directoryStart;

    private ByteBackedInt miniFatStart;

    private ByteBackedInt miniFatCount;

    private ByteBackedInt difatStart;

    private ByteBackedInt difatCount;

    //~ Constructors ...............................................................................................................

    /**
     * Creates a new CompoundHeader object.
     */
    public CompoundHeader() {
        //fill with 0xff.
        Arrays.fill( header, ( byte ) 0xff );

        // Values written here without keeping the object cannot be changed later by this class.
        new LongField( 0, 0xe11ab1a1e011cfd0L, header );
        new ByteBackedInt( 8, 0, header );

        new ByteBackedInt( 12, 0, header );

        new ByteBackedInt( 16, 0, header );

        new ByteBackedInt( 20, 0, header );

        new OffsetShort( 24, ( short ) 0x3b, header );
        new OffsetShort( 26, ( short ) 3, header );

        new OffsetShort( 28, ( short ) 0xfffe, header );

        new OffsetShort( 30, ( short ) 9, header );

        new ByteBackedInt( 32, 6, header );

        new ByteBackedInt( 36, 0, header );

        new ByteBackedInt( 40, 0, header );

        fatSectorCount = new ByteBackedInt( 44, 0, header );
        // -2 is also what allocateSectors writes to difatStart when no chain is needed.
        directoryStart = new ByteBackedInt( 48, -2, header );
        new ByteBackedInt( 52, 0, header );
        new ByteBackedInt( 56, 0x1000, header );
        miniFatStart = new ByteBackedInt( 60, -2, header );
        miniFatCount = new ByteBackedInt( 64, 0, header );
        difatStart = new ByteBackedInt( 68, -2, header );
        difatCount = new ByteBackedInt( 72, 0, header );
    }

    //~ Methods ....................................................................................................................

    static int difatSectorFor( int fatSectorCount ) {
        // Only FAT sectors past the first 109 need chained sectors: 109 gives 0, while 150 passes
        // 41 to FatSector.chainedSectorCount.
        if ( fatSectorCount > 109 ) {
            return FatSector.chainedSectorCount( fatSectorCount - 109 );
        } else {
            return 0;
        }
    }

    public void setDirectoryStart( int value ) {
        this.directoryStart.setAndWrite( value, header );
    }

    @Override
    public void writeTo( OutputStream os ) throws IOException {
        writeBytes( os, header );
    }

    /**
     * Must set the fat sector count and create/initialize proper Fat Sector.
     *
     * @param count int
     * @param startSector int
     *
     * @return FatSector[]
     */
    public FatSector[] allocateSectors( int count, int startSector ) {
        this.fatSectorCount.setAndWrite( count, header );

        // the header holds up to 109 sector entries, the rest go to chained sectors
        int part1 = Math.min( count, 109 );
        // Entries run from byte 76 in 4-byte steps; 109 of them end at 76 + 436 = 512, the end of
        // the header.
        int offset = 76;

        for ( int i = 0; i < part1; i++ ) {
            new ByteBackedInt( offset, startSector + i, header );
            offset += 4;
        }
        FatSector[] sectors;

        // Example: count 120 and startSector 10 put sectors 10 to 118 in the header, chain sectors
        // 119 to 129, and record difatStart as 130 (startSector + count).
        if ( count > 109 ) {
            int[] chain = new int[ count - 109 ];

            for ( int i = 0; i < chain.length; i++ ) {
                chain[i] = startSector + i + 109;
            }

            sectors = FatSector.splitChained( chain, startSector + count );
            this.difatStart.setAndWrite( startSector + count, header );
        } else {
            // With no overflow, splitChained gets an empty array and difatStart is reset to -2, so
            // a later smaller call clears an earlier chain start.
            sectors = FatSector.splitChained( new int[0], 0 );
            this.difatStart.setAndWrite( -2, header );
        }

        // difatCount is the number of FatSector objects splitChained returned, not the number of
        // overflow entries.
        difatCount.setAndWrite( sectors.length, header );

        return sectors;
    }

    public void setMiniFatStart( int value ) {
        this.miniFatStart.setAndWrite( value, header );
    }

    public void setMiniFatCount( int value ) {
        this.miniFatCount.setAndWrite( value, header );
    }
}
