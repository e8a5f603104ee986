/*
 * Base for embedded pictures. createPicture maps a numeric type to a subclass and records whether
 * loading is deferred. A StreamSource supplies the raw bytes through getSourceStream, and each
 * subclass turns them into a usable stream in getDataStream. render draws through a renderer
 * looked up in a static table by getKind. The table is filled in the static block for kinds 2, 3,
 * 5, 6 and 7.
 */
package unnamed;

import android.graphics.Canvas;

import java.io.InputStream;

public abstract class PictureObject extends RetainableContent implements StreamSource
{
    private StreamSource m_StreamSource;
    private byte m_Data[];
    private int m_DataOffset;
    protected int m_Type;
    /**
     * Indexed by getKind and created with 8 slots. A kind with no registered renderer makes render
     * do nothing; a kind of 8 or more is outside the array.
     */
    protected static ShapeRenderer renderers[];
    protected boolean deferred = false;

    public PictureObject()
    {
    }

    public static PictureObject createPicture(int type)
    {
        return createPicture(type, false);
    }

    public static PictureObject createPicture(int type, boolean deferred)
    {
        PictureObject picture;

        switch(type)
        {
        // Types 5 and 18 both give a BitmapPicture; any type not listed throws
        // IllegalArgumentException.
        case 2:
            picture = new NullStreamSource();
            break;

        case 3:
            picture = new InflatedImage();
            break;

        case 5:
        case 18:
            picture = new BitmapPicture();
            break;

        case 6:
            picture = new DibPicture();
            break;

        case 7:
            picture = new BmpPicture();
            break;

        default:
            throw new IllegalArgumentException("Unsupported picture type: " + type);
        }
        picture.deferred = deferred;
        return picture;
    }

    /**
     * Overwrites any renderer already held for that kind.
     */
    public static void registerRenderer(int kind, ShapeRenderer renderer)
    {
        renderers[kind] = renderer;
    }

    public void setType(int type)
    {
        m_Type = type;
    }

    public abstract int getKind();

    public InputStream getSourceStream()
    {
        InputStream ret = null;
        try
        {
            // If setDataSource was never called, the NullPointerException is caught here too, so
            // any failure prints a stack trace and returns null.
            ret = m_StreamSource.openStream();
        }
        catch(Exception ioe)
        {
            ioe.printStackTrace();
        }
        return ret;
    }

    public abstract InputStream getDataStream();

    public void setDataSource(StreamSource streamSource)
    {
        m_StreamSource = streamSource;
    }

    public void setData(byte data[])
    {
        m_Data = data;
    }

    public void render(Canvas canvas, PictureShape shape)
    {
        // Kinds 2..7 are registered, except 4, which draws nothing.
        ShapeRenderer renderer = renderers[getKind()];
        if(renderer != null)
        {
            renderer.draw(canvas, this, shape);
        }
    }

    public void setDataOffset(int dataOffset)
    {
        m_DataOffset = dataOffset;
    }

    public int getDataOffset()
    {
        return m_DataOffset;
    }

    public int getType()
    {
        return m_Type;
    }

    @Override
    public InputStream openStream()
    {
        return getDataStream();
    }

    static
    {
        // The array must exist before the registrations below, which run once when the class
        // loads.
        renderers = new ShapeRenderer[8];
        registerRenderer(6, new BitmapDrawableRenderer());
        registerRenderer(5, new BitmapDrawableRenderer());
        registerRenderer(7, new BitmapDrawableRenderer());
        registerRenderer(3, new PictureRenderer());
        registerRenderer(2, new PictureRenderer());
    }
}
