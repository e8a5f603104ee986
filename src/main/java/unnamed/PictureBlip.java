/*
 * Wraps an Apache POI Escher blip record and returns its picture bytes on request.
 */
package unnamed;

import org.apache.poi.ddf.EscherBlipRecord;

public class PictureBlip
{
    private EscherBlipRecord blipRecord;

    PictureBlip( EscherBlipRecord escherBlip )
    {
        blipRecord = escherBlip;
    }

    public byte[] getPictureData()
    {
        return blipRecord.getPicturedata();
    }
}
