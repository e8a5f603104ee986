package unnamed;

/**
 * One property of a property set section: its id, its variant type (value) and the data (extra).
 */
public class SectionProperty {
    protected long id;
    protected long value;
    protected Object extra;

    public long getId() {
        return id;
    }

    public long getValue() {
        return value;
    }

    public Object getExtra() {
        return extra;
    }
}
