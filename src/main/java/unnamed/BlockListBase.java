/*
 * Keeps an ordered list of block ids for a document model element and forwards nearly all model
 * queries and updates to the wrapped model. Ids are appended through setCurrentIndex and read back
 * by position. createBlock resolves the id at a position through ObjectStore.getDefault() and
 * attaches the result to registry as its host. Settings are cached in styleCache, filled on first
 * request or preset through setStyleCache.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;

public abstract class BlockListBase extends ParentedElement implements WordDocumentModel
{

    public BlockListBase(PropertyBag host, DocumentBlock shapes)
    {
        super(host, shapes);
    }

    public BlockListBase(WordDocumentModel element)
    {
        super(element.getShapes(), element);
    }

    /**
     * Holds Integer ids in insertion order; duplicates are kept, so the same id added twice counts
     * twice.
     */
    protected ArrayList blockIds = new ArrayList();

    public BlockListBase(XmlPullParser parser, PropertyBag host, WordDocumentModel element)
    {
        super(parser, host, element);
    }

    public NumberingInstance getSection(Integer part)
    {
        return model.getSection(part);
    }

    /**
     * This appends rather than replaces, growing getCount by one on each call.
     */
    public void setCurrentIndex(int id)
    {
        blockIds.add(id);
    }

    private transient OpcPackage styleCache = null;

    public void setStyleCache(OpcPackage xssfRelation)
    {
        this.styleCache = xssfRelation;
    }
    
    public void setSection(Integer key, NumberingInstance value)
    {
        model.setSection(key, value);
    }

    public void setParagraph(Integer id, NumberingDefinition paragraph)
    {
        model.setParagraph(id, paragraph);
    }

    public void addFontName(String name)
    {
        model.addFontName(name);
    }

    public void setVisible(boolean isVisible)
    {
        model.setVisible(isVisible);
    }

    public NumberingDefinition getParagraph(Integer id)
    {
        return model.getParagraph(id);
    }

    public void setLocked(boolean locked)
    {
        model.setLocked(locked);
    }

    public int getCount()
    {
        return blockIds.size();
    }

    public int getBlockId(int index)
    {
        // An index outside 0 to getCount() - 1 makes the list throw IndexOutOfBoundsException.
        return ((Integer) blockIds.get(index)).intValue();
    }

    public ParentedElement createBlock(int index)
    {
        int blockId = getBlockId(index);
        // The block must already be stored under its id in the default store, and the cast
        // requires it to be a ParentedElement.
        ParentedElement ret = (ParentedElement) ObjectStore.getDefault().get(Integer.valueOf(blockId));
        ret.setHost(registry);
        return ret;
    }

    public Iterator blockIterator()
    {
        return new CheckedChildIterator(blockIds, this);
    }

    public RecordIndexTable getStyles()
    {
        return model.getStyles();
    }

    public StyleSheetRegistry getTable()
    {
        return model.getTable();
    }

    public boolean isEmpty()
    {
        return model.isEmpty();
    }

    public FieldTracker getFonts()
    {
        return model.getFonts();
    }

    public byte getFlags()
    {
        return model.getFlags();
    }

    public PackageFileIndex getPage()
    {
        return model.getPage();
    }

    /* lazily cached from the model */
    public OpcPackage getSettings()
    {
        // If the model returns null, nothing is cached and the model is asked again on the next
        // call.
        if (styleCache == null)
        {
            styleCache = model.getSettings();
        }
        return this.styleCache;
    }

    public boolean hasNoBlocks()
    {
        // Counts only the locally recorded ids; isEmpty asks the wrapped model instead.
        return blockIds.isEmpty();
    }

    public SectionManager getLayout()
    {
        return model.getLayout();
    }

}
