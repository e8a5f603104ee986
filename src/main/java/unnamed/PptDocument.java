/*
 * Holds the file's bytes until parse reads them. parse copies the buffer, opens it as an OLE2 file
 * system and builds the slide show's records. It then indexes the blips of the Pictures stream.
 * Finally it walks the record tree and replaces placeholder children of five record types with
 * parsed objects of those types. getRecords, getTextSource and write use slideShow, and
 * getPictures uses pictures, so parse must run first.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.apache.poi.hslf.HSLFSlideShow;
import org.apache.poi.hslf.record.List;
import org.apache.poi.hslf.record.OutlineTextProp9;
import org.apache.poi.hslf.record.OutlineTextPropsHeaderExAtom;
import org.apache.poi.hslf.record.Record;
import org.apache.poi.hslf.record.RecordContainer;
import org.apache.poi.hslf.record.SSSlideInfoAtom;
import org.apache.poi.hslf.record.StyleTextProp9Atom;
import org.apache.poi.hslf.record.UnknownRecordPlaceholder;
import org.apache.poi.poifs.filesystem.DocumentEntry;
import org.apache.poi.poifs.filesystem.DocumentInputStream;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.util.LittleEndian;

/**
 * A .ppt file: the records of its "PowerPoint Document" stream and its pictures.
 */
public class PptDocument
{
    private ByteBuffer source;
    private HSLFSlideShow slideShow;
    private PictureObject[] pictures;

    public PptDocument(ByteBuffer source, QuickpointCallback callback)
    {
        this.source = source;
    }

    /**
     * Reads the file; records the library does not know are read as this viewer's own.
     *
     * @throws UnsupportedFormatException when the file is not a PowerPoint 97 (or later) document
     */
    public void parse(QuickpointCallback callback) throws IOException
    {
        // A duplicate reads the bytes without moving the caller's buffer position.
        byte[] data = new byte[source.remaining()];
        source.duplicate().get(data);
        POIFSFileSystem fs;
        try
        {
            fs = new POIFSFileSystem(new ByteArrayInputStream(data));
            slideShow = new HSLFSlideShow(fs);
        }
        catch (IOException e)
        {
            // not an OLE2 file, or one without a PowerPoint 97 (or later) document stream
            throw new UnsupportedFormatException(e.getMessage());
        }
        // The same file system is reused, and pictures are indexed before the record pass.
        readPictures(fs);
        Record[] records = slideShow.getRecords();
        for (int i = 0; i < records.length; i++)
            upgradeChildren(records[i]);
    }

    /**
     * The walk is depth first. Recursion goes into each child after any replacement, so a replaced
     * container also has its own children upgraded.
     */
    private static void upgradeChildren(Record record) throws IOException
    {
        if (!(record instanceof RecordContainer))
            return;
        RecordContainer container = (RecordContainer) record;
        Record[] children = container.getChildRecords();
        boolean changed = false;
        for (int i = 0; i < children.length; i++)
        {
            // Only placeholders are candidates; readOwn returns null for types outside its five.
            Record own = children[i] instanceof UnknownRecordPlaceholder ? readOwn(children[i]) : null;
            if (own != null)
            {
                children[i] = own;
                changed = true;
            }
            upgradeChildren(children[i]);
        }
        // The child array is written back only when at least one child was replaced.
        if (changed)
            container.setChildRecord(children);
    }

    /**
     * The placeholder is written out again, header included, and those bytes are parsed from
     * offset 0 by the class for its type. The final return handles StyleTextProp9Atom, the only
     * type left after the filter.
     */
    private static Record readOwn(Record placeholder) throws IOException
    {
        long type = placeholder.getRecordType();
        if (type != SSSlideInfoAtom.TYPE && type != List.TYPE && type != OutlineTextProp9.TYPE
            && type != OutlineTextPropsHeaderExAtom.TYPE && type != StyleTextProp9Atom.TYPE)
            return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        placeholder.writeOut(out);
        byte[] data = out.toByteArray();
        if (type == SSSlideInfoAtom.TYPE)
            return new SSSlideInfoAtom(data, 0, data.length);
        if (type == List.TYPE)
            return new List(data, 0, data.length);
        if (type == OutlineTextProp9.TYPE)
            return new OutlineTextProp9(data, 0, data.length);
        if (type == OutlineTextPropsHeaderExAtom.TYPE)
            return new OutlineTextPropsHeaderExAtom(data, 0, data.length);
        return new StyleTextProp9Atom(data, 0, data.length);
    }

    public Record[] getRecords()
    {
        return slideShow.getRecords();
    }

    /**
     * Each blip of the Pictures stream, read when drawn from its slice of the stream and known by
     * its offset there.
     */
    private void readPictures(POIFSFileSystem fs) throws IOException
    {
        ArrayList list = new ArrayList();
        byte[] stream;
        try
        {
            // A file without a Pictures entry gets an empty stream and so no pictures.
            DocumentEntry entry = (DocumentEntry) fs.getRoot().getEntry("Pictures");
            stream = new byte[entry.getSize()];
            DocumentInputStream in = fs.createDocumentInputStream("Pictures");
            in.read(stream);
            in.close();
        }
        catch (FileNotFoundException e)
        {
            stream = new byte[0];
        }
        MarkableInputStream source = new MarkableInputStream(new ByteArrayInputStream(stream));
        int pos = 0;
        // Each blip has an 8-byte header: a ushort whose upper 12 bits are the instance, a ushort
        // type taken relative to 0xF018, and an int data size.
        while (pos + 8 <= stream.length)
        {
            int instance = LittleEndian.getUShort(stream, pos) >> 4;
            int type = LittleEndian.getUShort(stream, pos + 2) - 0xF018;
            int size = LittleEndian.getInt(stream, pos + 4);
            // A negative size, or one that runs past the stream, ends the scan, so no later blips
            // are read.
            if (size < 0 || pos + 8 + size > stream.length)
                break;
            try
            {
                // an odd instance marks a second 16-byte id before the data
                PictureObject picture = PictureObject.createPicture(type, (instance & 1) == 1);
                // The data slice starts after the header, but the recorded offset is the header's.
                // For example, a blip at 0 of size 100 has its data at 8..108, and the next header
                // is at 108.
                picture.setDataSource(source.createSlice(pos + 8, size));
                picture.setDataOffset(pos);
                list.add(picture);
            }
            catch (IllegalArgumentException e)
            {
                // a picture type this viewer does not draw
            }
            pos += 8 + size;
        }
        // getPictures hands out this same array.
        pictures = (PictureObject[]) list.toArray(new PictureObject[list.size()]);
    }

    public PictureObject[] getPictures()
    {
        return pictures;
    }

    /** Author and subject from the SummaryInformation stream; null when the file has none. */
    public PageInfo getTextSource()
    {
        // Null when the file has no SummaryInformation.
        return slideShow.getSummaryInformation() != null
            ? new SummaryProperties(slideShow.getSummaryInformation()) : null;
    }

    public void write(OutputStream out) throws IOException
    {
        slideShow.write(out);
    }
}
