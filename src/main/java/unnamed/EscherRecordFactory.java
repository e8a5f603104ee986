/*
 * Reads the record header at an offset and returns a new record object of the matching class, with
 * only its id and options set from the header. The checks run in a fixed order: containers first,
 * then the picture (blip) id range, then a lookup in a map built once by reflection from the class
 * list. An id matched by none of them becomes an UnknownEscherRecord.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.util.Map;

import org.apache.poi.ddf.EscherBSERecord;
import org.apache.poi.ddf.EscherBitmapBlip;
import org.apache.poi.ddf.EscherBlipRecord;
import org.apache.poi.ddf.EscherChildAnchorRecord;
import org.apache.poi.ddf.EscherClientAnchorRecord;
import org.apache.poi.ddf.EscherClientDataRecord;
import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherDgRecord;
import org.apache.poi.ddf.EscherDggRecord;
import org.apache.poi.ddf.EscherMetafileBlip;
import org.apache.poi.ddf.EscherOptRecord;
import org.apache.poi.ddf.EscherRecord;
import org.apache.poi.ddf.EscherSecondaryOptRecord;
import org.apache.poi.ddf.EscherSpRecord;
import org.apache.poi.ddf.EscherSpgrRecord;
import org.apache.poi.ddf.EscherSplitMenuColorsRecord;
import org.apache.poi.ddf.EscherTertiaryOptRecord;
import org.apache.poi.ddf.EscherTextboxRecord;
import org.apache.poi.ddf.UnknownEscherRecord;
import org.apache.poi.hssf.record.RecordFormatException;

/**
 * Turns the bytes of office art records into EscherRecord objects.
 */
public class EscherRecordFactory implements EscherRecordReader
{
    /**
     * Each class here needs a public static RECORD_ID field and a public no-argument constructor.
     * If any class lacks them, building the map fails with a RecordFormatException while the class
     * is being initialised. If two classes share an id, the later one replaces the earlier in the
     * map.
     */
    private static Class[] recordClasses = new Class[] {
        EscherBSERecord.class, EscherOptRecord.class,
        EscherSecondaryOptRecord.class, EscherTertiaryOptRecord.class,
        EscherClientAnchorRecord.class, EscherDgRecord.class,
        EscherSpgrRecord.class, EscherSpRecord.class,
        EscherClientDataRecord.class, EscherDggRecord.class,
        EscherSplitMenuColorsRecord.class,
        EscherChildAnchorRecord.class,
        EscherTextboxRecord.class
    };

    /** map of record ids to record constructors */
    private static Map recordConstructors = buildConstructorMap(recordClasses);

    private static Map buildConstructorMap(Class[] recClasses)
    {
        Map result = new java.util.HashMap();
        for (int i = 0; i < recClasses.length; i++) {
            Class c = recClasses[i];
            short sid;
            Constructor constructor;
            try {
                // getShort(null) reads RECORD_ID as a static field.
                sid = c.getField("RECORD_ID").getShort(null);
                constructor = c.getConstructor();
            } catch (Exception e) {
                // One bad class stops the whole map from being built; no partial map is kept.
                throw new RecordFormatException("Unable to determine record types");
            }
            // Keys are boxed as Short, so readRecord must also look up with a Short; an Integer
            // key with the same value would not match.
            result.put(new Short(sid), constructor);
        }
        return result;
    }

    /**
     * Reads the record header and creates an EscherRecord of the matching
     * type. A record type without a known class gives an UnknownEscherRecord.
     *
     * @param data    The byte array containing the escher records data
     * @param offset  The starting offset into data
     */
    @Override
    public EscherRecord readRecord(byte[] data, int offset)
    {
        EscherRecordHeader header = EscherRecordHeader.readHeader(data, offset);
        EscherRecord record;
        // container records, except record id 0xF00D
        if ((header.getOptions() & (short)0x000F) == (short)0x000F && header.getRecordId() != EscherTextboxRecord.RECORD_ID)
        {
            // Reached when all four low bits of options are set, e.g. options 0x002F & 0x000F =
            // 0x000F. The textbox id is excluded, so it goes on to the later checks even with
            // those bits set.
            EscherContainerRecord r = new EscherContainerRecord();
            r.setRecordId(header.getRecordId());
            r.setOptions(header.getOptions());
            record = r;
        }
        // blip record id range 0xF018 to 0xF117
        else if (header.getRecordId() >= EscherBlipRecord.RECORD_ID_START && header.getRecordId() <= EscherBlipRecord.RECORD_ID_END)
        {
            EscherBlipRecord r = null;
            // JPEG, PNG and DIB ids give a bitmap blip, WMF, EMF and PICT ids give a metafile
            // blip, and any other id in the range gives a plain blip record.
            if (header.getRecordId() == EscherBitmapBlip.RECORD_ID_JPEG
                     || header.getRecordId() == EscherBitmapBlip.RECORD_ID_PNG
                     || header.getRecordId() == EscherBitmapBlip.RECORD_ID_DIB) {
                r = new EscherBitmapBlip();
            } else if (header.getRecordId() == EscherMetafileBlip.RECORD_ID_WMF
                    || header.getRecordId() == EscherMetafileBlip.RECORD_ID_EMF
                    || header.getRecordId() == EscherMetafileBlip.RECORD_ID_PICT) {
                r = new EscherMetafileBlip();
            } else {
                r = new EscherBlipRecord();
            }
            r.setRecordId(header.getRecordId());
            r.setOptions(header.getOptions());
            record = r;
        }
        else
        {
            // see if there is a known record for this type
            Constructor constructor = (Constructor)recordConstructors.get(new Short(header.getRecordId()));
            if (constructor != null)
            {
                try {
                    // Any failure in reflective creation is caught and turned into null, so the
                    // unknown-record fallback below handles it.
                    record = (EscherRecord)constructor.newInstance();
                    record.setRecordId(header.getRecordId());
                    record.setOptions(header.getOptions());
                } catch (Exception e) {
                    record = null;
                }
            } else {
              // no known record class for this type
              record = null;
            }

            if (record == null)
            {
                // unknown record type
                record = new UnknownEscherRecord();
            }
        }
        // Each branch assigns a non-null object, so the result is never null.
        return record;
    }
}
