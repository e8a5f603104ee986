package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.InflaterInputStream;

/**
 * PictureData that inflate the compress data of image and insert width and
 * height info to the begin of data.
 * 
 */
public class InflatedImage extends PictureDrawableBase {

    /**
     * Writes a FileHeader built from the image bounds, followed by the inflated rest of the raw
     * stream. An IOException is rethrown wrapped in ShapeDataException.
     */
    public byte[] inflate() {
	try {
	    ByteArrayOutputStream out = new ByteArrayOutputStream();

	    InputStream in = getSourceStream();
	    InflaterInputStream zipper = null;
	    try {
	    ImageHeader picHeader = new ImageHeader();
	    picHeader.read(in, 16);

	    FileHeader header = new FileHeader(this);
	    // The four fields fill the placeable header's bounding box, in its order left, top, right,
	    // bottom (see WmfRecordReader): left 10 and width 100 give width 10 and xOffset 110.
	    header.width = picHeader.bounds.left;
	    header.height = picHeader.bounds.top;
	    header.xOffset = picHeader.bounds.left + picHeader.bounds.width();
	    header.yOffset = picHeader.bounds.top + picHeader.bounds.height();
	    header.write(out);

	    zipper = new InflaterInputStream(in);

	    byte[] res = new byte[4096];
	    for (;;) {
		int length = zipper.read(res);
		if (length >= 0) {
		    out.write(res, 0, length);
		} else {
		    break;
		}
	    }
	    return out.toByteArray();
	    } finally {
	    // Closing the inflater stream also closes the raw stream it wraps.
	    if (zipper != null) {
		zipper.close();
	    } else {
		in.close();
	    }
	    }
	} catch (IOException e) {
	    throw new ShapeDataException(e);
	}
    }

    @Override
    public int getKind() {
	return 3;
    }

    @Override
    public InputStream getDataStream() {
	// Every call inflates the data again; nothing is cached.
	byte[] data = inflate();
	return new ByteArrayInputStream(data);
    }
}
