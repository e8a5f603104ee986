package unnamed;

/**
 * A section of a property set: its format id and its properties.
 */
public class PropertySection {
    protected Guid id;
    protected SectionProperty[] properties = new SectionProperty[0];

    public Guid getId() {
        return id;
    }

    public SectionProperty[] getProperties() {
        return properties;
    }

    /** The data of the property with this id, or null when the section has none. */
    public Object getProperty(long propertyId) {
        for (int i = 0; i < properties.length; i++) {
            if (properties[i].getId() == propertyId) {
                return properties[i].getExtra();
            }
        }
        return null;
    }
}
