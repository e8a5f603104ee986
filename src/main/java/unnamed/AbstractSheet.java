package unnamed;

/**
 * A parsed worksheet element: it registers itself in the document's object store, and keeps
 * its rows there by id (m_objIds maps row numbers to those ids).
 */
public abstract class AbstractSheet extends ObjectIdRegistry {

    /** The store that the sheet's rows and cells register in. */
    protected transient PropertyBag sheetData;

    public AbstractSheet(PropertyBag bag) {
        super(bag);
        this.sheetData = bag;
    }

    /** An object of the store by its id. */
    public Object getObject(Integer id) {
        return sheetData.get(id);
    }

    /** Registers the sheet in the store once it is read. */
    public void register() {
        registerShared();
    }
}
