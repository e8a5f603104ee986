/*
 * Base for readers that look up sections of one document block. Both lookups go through the
 * block's layout section manager: one returns the section id at an index, the other the section
 * properties element there.
 */
package unnamed;

public abstract class AbstractBlockReader {

    protected PageLayoutView context;
    protected DocumentHost helper;

    private DocumentBlock block;

    public AbstractBlockReader(PageLayoutView context, DocumentHost helper, DocumentBlock block) {
        this.context = context;
        this.helper = helper;
        this.block = block;
    }
    
    private SectionManager getStyleTable() {
        return block.getLayout();
    }

    protected int getStyleAt(int idx) {
        return getStyleTable().getSectionId(idx);
    }
    
    public SectionPropertiesElement getEntryAt(int idx) {
        return getStyleTable().getSectionByIndex(idx);
    }
    
}
