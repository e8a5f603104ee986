/*
 * Keeps a document's ordered list of block ids, together with numbering instances and definitions
 * looked up by key. It also holds the section and style tables, the distinct font names, a nesting
 * counter and placement values. Blocks are inserted, updated and removed by position, and mapIndex
 * turns a position back into its id. Insertion takes a fresh id from MemoryBoundCache and stores
 * it on the element. Removal drops the id from the list and from the ObjectStore instance. reset
 * empties the lists and maps before a conversion, and applyConversion runs a converter on this
 * block.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeMap;

public class DocumentBlock extends OpenXmlPackage implements Converter, WordDocumentModel {
    private static final QoLogger LOG                 = QoLogger.getLogger(DocumentBlock.class);

    private ArrayList             blockIds            = new ArrayList();
    private byte                  nestingDepth        = 0;
    private TreeMap               shapesById          = new TreeMap();
    private SectionManager        styles              = new SectionManager();
    private Hashtable             propsById           = new Hashtable();
    private RecordIndexTable      attributes          = new RecordIndexTable();
    private StyleSheetRegistry   nodeStyles          = new StyleSheetRegistry();
    private ArrayList             uniqueStrings       = new ArrayList();
    private FieldTracker          fieldTracker        = new FieldTracker();
    private boolean               flagged             = false;
    private SheetInfo             sheetInfo;
    private int                   offsetX;
    private int                   offsetY;
    private int                   length;
    private PackageFileIndex      fileIndex;

    public DocumentBlock(PropertyBag propertyBag) {
        super(propertyBag);
    }

    public DocumentBlock(InputStream in, PropertyBag options) {
        super(in, options);
    }

    /**
     * An index equal to the list size is allowed and appends; below zero or above the size throws.
     * Each call allocates a new id, so inserting the same element twice gives it two entries and
     * leaves it holding the later id.
     */
    public int insertBlock(int idxInBlock, ParentedElement block) {
        if (idxInBlock < 0 || idxInBlock > blockIds.size()) {
            throw new IllegalArgumentException("idxInBlock is out of bounds. idxInBlock: " + idxInBlock + ", blockIds.size: "
                    + blockIds.size());
        }
        int id = MemoryBoundCache.allocateSlot();
        block.setSharedId(id);
        blockIds.add(idxInBlock, Integer.valueOf(id));
        return id;

    }

    @Override
    public NumberingInstance getSection(Integer key) {
        return ((NumberingInstance) shapesById.get(key));
    }

    /**
     * Appends the value to the end of the block id list without allocating a slot; duplicates are
     * kept.
     */
    @Override
    public void setCurrentIndex(int shape) {
        blockIds.add(Integer.valueOf(shape));
    }

    public void setSheetInfo(SheetInfo sheetInfo) {
        this.sheetInfo = sheetInfo;
    }

    @Override
    public void setSection(Integer key, NumberingInstance shape) {
        shapesById.put(key, shape);
    }

    @Override
    public void setParagraph(Integer key, NumberingDefinition p) {
        propsById.put(key, p);
    }

    /**
     * Keeps only the first occurrence, so the list stays in first-seen order. The contains check
     * scans the whole list.
     */
    @Override
    public void addFontName(String name) {
        if (!uniqueStrings.contains(name)) {
            uniqueStrings.add(name);
        }
    }

    /**
     * The converter runs first. Only when it returns is counting turned off on the options and the
     * package marked modified, so a throwing converter leaves both unchanged. The options must be
     * a ProgressCounter, or the cast throws.
     */
    public void applyConversion(BaseConverter conv) throws IOException {
        conv.convert(this);
        ((ProgressCounter) options).setCountEnabled(false);
        modified = true;
        System.gc();
    }

    /**
     * Each true adds one and each false takes one away, so calls are meant to be paired. The
     * counter is a byte, so 128 more trues than falses wraps it to -128.
     */
    @Override
    public void setVisible(boolean flag) {
        if (flag) {
            nestingDepth++;
        } else {
            nestingDepth--;
        }
    }

    /**
     * Unlike insertBlock, only existing positions are accepted. The id already stored there is
     * reused and given to the element, so the list keeps the same id.
     */
    public int updateBlock(int idxInBlock, ParentedElement block) {
        if ((idxInBlock < 0) || (idxInBlock >= blockIds.size())) {
            throw new IllegalArgumentException("idxInBlock is out of bounds. idxInBlock: " + idxInBlock + ", blockIds.size: "
                    + blockIds.size());
        }
        int id = Integer.valueOf((Integer) blockIds.get(idxInBlock));
        block.setSharedId(id);
        blockIds.set(idxInBlock, id);
        return id;
    }

    @Override
    public NumberingDefinition getParagraph(Integer key) {
        return ((NumberingDefinition) propsById.get(key));
    }

    /**
     * The id is read before the entry is removed. An out-of-range index throws in mapIndex before
     * anything changes.
     */
    public void removeBlock(int blockIdx) {
        int id = mapIndex(blockIdx);
        blockIds.remove(blockIdx);
        ObjectStore cache = ObjectStore.getInstance();
        cache.remove(Integer.valueOf(id));
    }

    /** Whether even pages take their own header and footer (w:evenAndOddHeaders). */
    public void setEvenAndOddHeaders(boolean flag) {
        evenAndOddHeaders = flag;
    }

    public boolean isEvenAndOddHeaders() {
        return evenAndOddHeaders;
    }

    private boolean evenAndOddHeaders;

    @Override
    public void setLocked(boolean flag) {
        flagged = flag;
    }

    @Override
    public int getCount() {
        return blockIds.size();
    }

    /**
     * The int is boxed to Integer, so this finds the first position holding that id, or -1 when
     * none does.
     */
    public int indexOfBlock(int blockId) {
        return blockIds.indexOf(blockId);
    }

    @Override
    public void convert(Object cfg) throws IOException {
        applyConversion((BaseConverter) cfg);
    }

    /**
     * Sets the options bag as the element's host on every lookup. The superclass result must be a
     * ParentedElement.
     */
    @Override
    public ParentedElement getObject(int blockIdx) {
        ParentedElement block = (ParentedElement) super.getObject(blockIdx);
        block.setHost(options);

        return block;
    }

    public void setOffsetX(int x) {
        offsetX = x;
    }

    public void setOffsetY(int y) {
        offsetY = y;
    }

    @Override
    public int mapIndex(int index) {
        return ((Integer) blockIds.get(index)).intValue();
    }

    public TreeMap getShapesById() {
        return shapesById;
    }

    public void setLength(int length) {
        this.length = length;
    }

    @Override
    public Iterator blockIterator() {
        return null;
    }

    @Override
    public RecordIndexTable getStyles() {
        return attributes;
    }

    @Override
    public StyleSheetRegistry getTable() {
        return nodeStyles;
    }

    public SheetInfo getSheetInfo() {
        return sheetInfo;
    }

    @Override
    public boolean isEmpty() {
        return nestingDepth > 0;
    }

    /** The Data stream of the .doc this block was read from, which the word activity keeps in temporary storage. */
    public java.io.File getImageData() {
        return new java.io.File(com.qo.android.filesystem.StorageHelper.getTempStoragePath() + "/Data");
    }

    /** The names of the people who edited the document, once reset() has made the list. */
    public ArrayList getBlocks() {
        return editors;
    }

    private ArrayList editors;

    /** Empties the block for a conversion into it: no blocks, numbering, styles or nesting. */
    public void reset() {
        blockIds.clear();
        shapesById.clear();
        propsById.clear();
        uniqueStrings.clear();
        nestingDepth = 0;
        editors = new ArrayList();
    }

    public ArrayList getUniqueStrings() {
        return uniqueStrings;
    }

    @Override
    public FieldTracker getFonts() {
        return fieldTracker;
    }

    @Override
    public PackageFileIndex getPage() {
        return fileIndex;
    }

    /**
     * Replaces any earlier index; getPage returns null until this has been called.
     */
    public PackageFileIndex createFileIndex() {
        fileIndex = new PackageFileIndex();
        return fileIndex;
    }

    @Override
    public byte getFlags() {
        return nestingDepth;
    }

    public int getOffsetX() {
        return offsetX;
    }

    @Override
    public PropertyBag getShapes() {
        return options;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public int getLength() {
        return length;
    }

    @Override
    public SectionManager getLayout() {
        return styles;
    }

}
