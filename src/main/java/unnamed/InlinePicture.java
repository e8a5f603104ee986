/*
 * Models an inline picture node: its image file name, its blip reference, its extent, and
 * distance, effect and id values that are kept only for serialization. Pictures read from XML are
 * filled in by init(), which takes the first Blip and ShapeExtent children and resolves the file
 * name through the document's part targets. Pictures made from raw bytes write the bytes to a
 * numbered file under a media folder instead. Both kinds serialize through a bitmask, so only
 * values that differ from the defaults set in initDefaults() reach the stream.
 */
package unnamed;

import com.qo.logger.Log;

import java.io.Externalizable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import org.xmlpull.v1.XmlPullParser;

public class InlinePicture extends XmlNode implements ShapeMetadata, Externalizable {
    private static final long serialVersionUID = 8340533270460788609L;
    /**
     * Shared by every instance and bumped once per byte-array construction, so within one process
     * each such picture gets a distinct "rId" number and image file name.
     */
    private static int imageCounter = 0;

    private int m_distT;

    private int m_distB;

    private int m_distL;

    private int m_distR;

    private int m_effectExtent_L;

    private int m_effectExtent_T;

    private int m_effectExtent_R;

    private int m_effectExtent_B;

    private boolean m_docPr_hidden;

    private int m_docPr_id;

    private boolean m_cNvPr_hidden;

    private int m_cNvPr_id;

    private String m_prstGeom_prst;

    private AnchorProperties m_floatingPicture;

    private Blip blipFill;

    private ShapeExtent shapeProperties;

    private int m_aspectRatioX;

    private int m_aspectRatioY;

    /**
     * The path that openStream() opens and getLabel() reports.
     */
    private String m_fileName;

    /**
     * Set only by the parser constructor and read in init() to resolve the image part.
     */
    private WordDocumentModel m_document;
    /**
     * Its key is the root folder under which the byte-array constructor stores image files.
     */
    private PropertyBag m_blockHelper;

    /**
     * These values are the defaults that writeExternal treats as absent. Changing one changes
     * which fields get serialized. blipFill and shapeProperties must be non-null here, because the
     * setters and writeExternal dereference them.
     */
    private void initDefaults() {
        m_aspectRatioX = 1000;
        m_aspectRatioY = 1000;
        m_prstGeom_prst = "rect";
        blipFill = new Blip();
        shapeProperties = new ShapeExtent();
    }

    public InlinePicture() {
        super();
        initDefaults();
    }

    @Override
    public String getLabel() {
        return m_fileName;
    }

    /**
     * Children are not examined yet; init() must run afterward to pick up the blip, the extent and
     * the file name.
     */
    public InlinePicture(XmlPullParser parser, WordDocumentModel doc) {
        super(parser);
        initDefaults();
        m_document = doc;
    }

    public void setAspectRatioX(int aspectRatioX) {
        m_aspectRatioX = aspectRatioX;
    }

    public void setFileName(String fileName) {
        m_fileName = fileName;
    }

    public String getBlipId() {
        return blipFill.getBlipEmbed();
    }

    public void setAspectRatioY(int aspectRatioY) {
        m_aspectRatioY = aspectRatioY;
    }

    public void setWidth(int w) {
        shapeProperties.setWidth(w);
    }

    public boolean isFileNameEmpty() {
        return (m_fileName == null) || "".equals(m_fileName);
    }

    public void setHeight(int h) {
        shapeProperties.setHeight(h);
    }

    /**
     * Reports the extent's width through ShapeMetadata; getCount reports the height.
     */
    @Override
    public int getIndex() {
        return shapeProperties.getWidth();
    }

    @Override
    public int getCount() {
        return shapeProperties.getHeight();
    }

    /**
     * Throws FileNotFoundException when the resolved path has no file.
     */
    @Override
    public InputStream openStream() throws FileNotFoundException {
        return new FileInputStream(m_fileName);
    }

    /**
     * No super() call is written, so the no-argument XmlNode constructor runs implicitly.
     */
    public InlinePicture(final byte[] p, final int width, final int height, final String ext, final PropertyBag helper) {

        initDefaults();
        m_blockHelper = helper;

        // Post-increment: the first picture gets id 0, so "rId0" and "image0".
        final int imageId = imageCounter++;
        blipFill.setBlipEmbed("rId" + imageId);
        // Only "jpg" is renamed, case-insensitively; "JPG" becomes ".jpeg", while "png" stays
        // ".png" with its case kept.
        final String extension = ext.equalsIgnoreCase("jpg") ? "jpeg" : ext;
        final String extFileName = "." + extension;
        m_fileName = m_blockHelper.getKey() + "/tmpooxml/word/media";
        final File file = new File(m_fileName);
        if (!file.exists()) {
            file.mkdirs();
        }
        // With key "/cache/doc", id 3 and ext "png", this gives
        // "/cache/doc/tmpooxml/word/media/image3.png".
        m_fileName = m_fileName + "/image" + imageId + extFileName;
        shapeProperties.setWidth(width);
        shapeProperties.setHeight(height);

        // With null bytes no file is written, but the path is still set.
        if (p != null) {
            try (final FileOutputStream os = new FileOutputStream(m_fileName)) {
                os.write(p);
                os.flush();
                os.close();
            } catch (final IOException e) {
                // The error is logged and not rethrown, so the object is still built with a path
                // that may point to a missing or partial file.
                Log.error("create new XPicture: ", e);
            }
        }
    }

    @Override
    public void init() {
        // The parsed Blip replaces the default one, so getBlipId() then returns the XML's embed
        // id.
        final Blip blip = (Blip) getFirstChild(Blip.class);
        if (blip != null) {
            blipFill = blip;
            if (blip.getBlipEmbed() != null) {
                try {
                    // On any exception the stack trace is printed and m_fileName keeps its
                    // previous value.
                    m_fileName = m_document.getSettings().getPartTarget(getBlipId());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        // A parsed extent replaces the default, so width and height come from the XML.
        final ShapeExtent sp = (ShapeExtent) getFirstChild(ShapeExtent.class);
        if (sp != null) {
            shapeProperties = sp;
        }
    }

    /**
     * Java's Externalizable contract runs the public no-argument constructor first, so every field
     * whose bit is clear keeps its initDefaults() value. The reads must follow the same bit order
     * as writeExternal. m_document and m_blockHelper are not restored.
     */
    @Override
    public void readExternal(final ObjectInput input) throws IOException {
        ObjectStreamUtil.checkVersion(serialVersionUID, this, input);
        final int flags = input.readInt();
        if (flags != 0) {
            if ((flags & 1) != 0) {
                m_fileName = input.readUTF();
            }
            if ((flags & 2) != 0) {
                m_aspectRatioX = input.readInt();
            }
            if ((flags & 4) != 0) {
                m_aspectRatioY = input.readInt();
            }
            if ((flags & 8) != 0) {
                m_distT = input.readInt();
            }
            if ((flags & 16) != 0) {
                m_distB = input.readInt();
            }
            if ((flags & 32) != 0) {
                m_distL = input.readInt();
            }
            if ((flags & 64) != 0) {
                m_distR = input.readInt();
            }
            if ((flags & 128) != 0) {
                m_effectExtent_L = input.readInt();
            }
            if ((flags & 256) != 0) {
                m_effectExtent_T = input.readInt();
            }
            if ((flags & 512) != 0) {
                m_effectExtent_R = input.readInt();
            }
            if ((flags & 1024) != 0) {
                m_effectExtent_B = input.readInt();
            }
            if ((flags & 2048) != 0) {
                m_docPr_hidden = input.readBoolean();
            }
            if ((flags & 4096) != 0) {
                m_docPr_id = input.readInt();
            }
            if ((flags & 8192) != 0) {
                m_cNvPr_hidden = input.readBoolean();
            }
            if ((flags & 16384) != 0) {
                m_cNvPr_id = input.readInt();
            }
            if ((flags & 32768) != 0) {
                m_prstGeom_prst = input.readUTF();
            }
            if ((flags & 65536) != 0) {
                m_floatingPicture = (AnchorProperties) ObjectStreamUtil.readObject(input);
            }
            if ((flags & 131072) != 0) {
                blipFill = (Blip) ObjectStreamUtil.readObject(input);
            }
            if ((flags & 262144) != 0) {
                shapeProperties = (ShapeExtent) ObjectStreamUtil.readObject(input);
            }
        }
    }

    /**
     * The stream holds the version long, the flags int, and then only the flagged values in bit
     * order. For example, a picture with only a file name and aspect ratio X 500 writes flags 3,
     * then the name as UTF, then int 500.
     */
    @Override
    public void writeExternal(final ObjectOutput output) throws IOException {
        int flags = 0;
        if (m_fileName != null) {
            flags |= 1;
        }
        if (m_aspectRatioX != 1000) {
            flags |= 2;
        }
        if (m_aspectRatioY != 1000) {
            flags |= 4;
        }
        if (m_distT != 0) {
            flags |= 8;
        }
        if (m_distB != 0) {
            flags |= 16;
        }
        if (m_distL != 0) {
            flags |= 32;
        }
        if (m_distR != 0) {
            flags |= 64;
        }
        if (m_effectExtent_L != 0) {
            flags |= 128;
        }
        if (m_effectExtent_T != 0) {
            flags |= 256;
        }
        if (m_effectExtent_R != 0) {
            flags |= 512;
        }

        if (m_effectExtent_B != 0) {
            flags |= 1024;
        }
        if (m_docPr_hidden != false) {
            flags |= 2048;
        }
        if (m_docPr_id != 0) {
            flags |= 4096;
        }
        if (m_cNvPr_hidden != false) {
            flags |= 8192;
        }
        if (m_cNvPr_id != 0) {
            flags |= 16384;
        }
        // m_prstGeom_prst must not be null here.
        if (!m_prstGeom_prst.equals("rect")) {
            flags |= 32768;
        }
        if (m_floatingPicture != null) {
            flags |= 65536;
        }
        // The blip and the extent are written only when their own presence flags report some set
        // value.
        if (blipFill.getPresentFlags() > 0) {
            flags |= 131072;
        }
        if (shapeProperties.getPresenceFlags() > 0) {
            flags |= 262144;
        }

        output.writeLong(serialVersionUID);
        output.writeInt(flags);
        if (flags != 0) {
            if ((flags & 1) != 0) {
                output.writeUTF(m_fileName);
            }
            if ((flags & 2) != 0) {
                output.writeInt(m_aspectRatioX);
            }
            if ((flags & 4) != 0) {
                output.writeInt(m_aspectRatioY);
            }
            if ((flags & 8) != 0) {
                output.writeInt(m_distT);
            }
            if ((flags & 16) != 0) {
                output.writeInt(m_distB);
            }
            if ((flags & 32) != 0) {
                output.writeInt(m_distL);
            }
            if ((flags & 64) != 0) {
                output.writeInt(m_distR);
            }
            if ((flags & 128) != 0) {
                output.writeInt(m_effectExtent_L);
            }
            if ((flags & 256) != 0) {
                output.writeInt(m_effectExtent_T);
            }
            if ((flags & 512) != 0) {
                output.writeInt(m_effectExtent_R);
            }
            if ((flags & 1024) != 0) {
                output.writeInt(m_effectExtent_B);
            }
            if ((flags & 2048) != 0) {
                output.writeBoolean(m_docPr_hidden);
            }
            if ((flags & 4096) != 0) {
                output.writeInt(m_docPr_id);
            }
            if ((flags & 8192) != 0) {
                output.writeBoolean(m_cNvPr_hidden);
            }
            if ((flags & 16384) != 0) {
                output.writeInt(m_cNvPr_id);
            }
            if ((flags & 32768) != 0) {
                output.writeUTF(m_prstGeom_prst);
            }
            if ((flags & 65536) != 0) {
                output.writeObject(m_floatingPicture);
            }
            if ((flags & 131072) != 0) {
                output.writeObject(blipFill);
            }
            if ((flags & 262144) != 0) {
                output.writeObject(shapeProperties);
            }
        }
    }
}
