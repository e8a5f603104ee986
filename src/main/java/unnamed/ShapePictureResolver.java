package unnamed;

import org.apache.poi.ddf.EscherSimpleProperty;
import com.qo.logger.Log;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.ddf.DefaultEscherRecordFactory;
import org.apache.poi.ddf.EscherBSERecord;
import org.apache.poi.ddf.EscherBlipRecord;
import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherOptRecord;
import org.apache.poi.ddf.EscherRecord;
import org.apache.poi.ddf.EscherRecordFactory;
import org.apache.poi.ddf.EscherSpRecord;
import org.apache.poi.hwpf.model.EscherRecordHolder;

/**
 * Service, which parses DDF structures to resolve pictures.
 */
public class ShapePictureResolver
{
    /**
     * Document context.
     */
    private ConversionContext context;

    /**
     * Document storage.
     */
    private DocumentStorage buffer;

    /**
     * Raw DDF data.
     */
    private byte[] escherData = null;


    private ShapeAnchorTable primaryStore;
    private ShapeAnchorTable secondaryStore;
    private EscherRecordHolder drawingContainer;

    private Hashtable pictureCache = null;
    private Hashtable blipIndexes = null;
    private java.util.List records = null;

    private int blipCount = 0;

    public ShapePictureResolver(ConversionContext context, DocumentStorage buffer, byte[] data, ShapeAnchorTable primaryStore, ShapeAnchorTable secondaryStore, EscherRecordHolder drawingContainer)
    {
        this.context = context;
        this.buffer = buffer;
        this.escherData = data;
        this.primaryStore = primaryStore;
        this.secondaryStore = secondaryStore;
        this.drawingContainer = drawingContainer;

        getPictureCache();
        getBlipIndexes();
        escherData = null;
    }

    private Hashtable getPictureCache()
    {
        if (pictureCache != null) return pictureCache;

        pictureCache = new Hashtable();
        java.util.List records = drawingContainer.getEscherRecords();
        collectBlips(records, pictureCache);

        return pictureCache;
    }

    private static short readWordAtOffset14(DocumentStorage buffer, int attribute2Offset)
    {
        int picturesOffset = attribute2Offset + 14;
        return ByteUtils.readShort(buffer, picturesOffset);
    }

    private void collectBlips(java.util.List records, Hashtable pictures)
    {
        for (Object o : records)
        {
            if (o instanceof EscherRecord)
            {
                EscherRecord r = (EscherRecord)o;
                if (r instanceof EscherBSERecord)
                {
                    EscherBSERecord bse = (EscherBSERecord) r;
                    EscherBlipRecord b = bse.getBlipRecord();
                    blipCount += 1;
                    if (b != null)
                    {
                        pictures.put(new Integer(blipCount), new DocPicture(b.getPicturedata()));
                    }
                    else if (bse.getOffset() > 0)
                    {
                        // The blip is stored outside the BSE record, read it from the raw data
                        EscherRecordFactory rf = new DefaultEscherRecordFactory();
                        b = (EscherBlipRecord) rf.createRecord(escherData, bse.getOffset());
                        b.fillFields(escherData, bse.getOffset(), rf);
                        DocPicture im =new DocPicture(b.getPicturedata());
                        pictures.put(new Integer(blipCount), im);
                    }
                }

                collectBlips(r.getChildRecords(), pictures);
            }
        }
    }

    /**
     * Checks if the data at given buffer offset describes a picture.
     * 
     * @param attribute2Offset
     *            document buffer offset to check
     * @return true, if a picture is stored at this offset
     */
    private boolean isPictureAt(int attribute2Offset)
    {
        short meta = readWordAtOffset14(buffer, attribute2Offset);
        return isPictureType(meta, readPropertyId(buffer, attribute2Offset));
    }

    private boolean isPictureType(short meta, short propId)
    {
        switch (meta)
        {
            case 8:
                return true;

            case 10:
                return true;

            case 0:
                return propId == 100;

            case 2:
                return propId == 100;

            default:
                return false;
        }
    }


    private Hashtable getBlipIndexes()
    {
        if (blipIndexes != null) return blipIndexes;
        blipIndexes = new Hashtable();
        java.util.List records = drawingContainer.getEscherRecords();
        collectShapeBlipIds(records, blipIndexes);
        return blipIndexes;
    }

    /**
     * Reads the word stored 6 bytes after given buffer offset.
     * 
     * @param buffer
     *            document buffer to read data from
     * @param attribute2Offset
     *            start offset
     * @return value read
     */
    private static short readPropertyId(DocumentStorage buffer, int attribute2Offset)
    {
        int propertyIdOffset = attribute2Offset + 6;
        return ByteUtils.readShort(buffer, propertyIdOffset);
    }

    private void collectShapeBlipIds(java.util.List records, Hashtable indexes)
    {
        EscherSpRecord sp = null;
        for (Object o : records)
        {
            if (o instanceof EscherRecord)
            {
                EscherRecord r = (EscherRecord)o;

                if (r instanceof EscherContainerRecord)
                {
                    collectShapeBlipIds(r.getChildRecords(), indexes);
                }

                if (r instanceof EscherSpRecord)
                {
                    sp = (EscherSpRecord) r;
                }
                else
                {
                    if (r instanceof EscherOptRecord)
                    {
                        EscherOptRecord opt = (EscherOptRecord) r;
                        java.util.List props = opt.getEscherProperties();
                        for (Object p : props)
                        {
                            if (p instanceof EscherSimpleProperty)
                            {
                                EscherSimpleProperty property = (EscherSimpleProperty) p;
                                if (property.isBlipId() && sp != null)
                                {
                                    int pictureIndex = property.getPropertyValue();
                                    int sapiD = sp.getShapeId();
                                    indexes.put(new Integer(sapiD), new Integer(pictureIndex));
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public ShapeAnchor findPicture(PropertyRun run, int secondarySkipOffset, ShapeAnchorTable store)
    {
        if (!isPlaceholderPicture(run))
        {
            return null;
        }

        int spio = run.getStartOffset() - secondarySkipOffset + run.getText().indexOf("\b");
        return store.getAnchor(spio);
    }


    /**
     * Resolves picture from primary store.
     * @param run property
     * @return picture header
     */
    public DocPicture getPicture(PropertyRun run, boolean checkStyle)
    {
        return resolvePicture(run, checkStyle, 0, primaryStore);
    }

    public DocPicture resolvePicture(PropertyRun run, boolean checkStyle, int secondarySkipOffset, ShapeAnchorTable store)
    {
        DocPicture ih = null;
        int spid;
        Integer blipIndex;

        if (isPlaceholderPicture(run))
        {
            ShapeAnchor a = findPicture(run, secondarySkipOffset, store);
            if (a == null)
            {
                return ih;
            }

            spid = a.getSpid();

            blipIndex = (Integer) blipIndexes.get(spid);
            if (blipIndex == null)
            {
                return ih;
            }

            ih = (DocPicture) pictureCache.get(blipIndex);
        }
        else if (isEmbeddedPicture(run))
        {
            try
            {
                ih = new DocPicture(run.getLevel(), buffer, checkStyle);
            }
            catch (Exception e)
            {
                Log.error("TODO: Can not open picture:" + e);
            }
        }
        return ih;
    }

    public boolean isEmbeddedPicture(PropertyRun run)
    {
        return run.isFlagK() && !run.isFlagL() && !run.isFlagO()
                && !run.isFlagN() && run.getText().contains("\u0001")
                && !run.getText().contains("\b") && isPictureAt(run.getLevel());
    }

    /**
     * Resolves picture from secondary store.
     * @param run property
     * @return DocPicture
     */
    public DocPicture getPictureFromSecondary(PropertyRun run, boolean checkEmbeded)
    {
        return resolvePicture(run, checkEmbeded, secondaryTextOffset(), secondaryStore);
    }

    public boolean isPlaceholderPicture(PropertyRun run)
    {
        return run.isFlagK() && !run.isFlagL() && !run.isFlagO()
                && !run.isFlagN() && run.getText().contains("\b");
    }

    public ShapeAnchor findPrimaryPicture(PropertyRun run)
    {
        return findPicture(run, 0, primaryStore);
    }

    public ShapeAnchor findSecondaryPicture(PropertyRun run)
    {
        return findPicture(run, secondaryTextOffset(), secondaryStore);
    }

    /** Where the header stories start: after the main text and the footnotes. */
    private int secondaryTextOffset()
    {
        return context.getFileInformation().getCcpText() + context.getFileInformation().getCcpFtn();
    }
}
