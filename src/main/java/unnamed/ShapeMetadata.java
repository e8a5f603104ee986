package unnamed;

/**
 * Shape metadata.
 */
public interface ShapeMetadata extends StreamSource {

    /**
     * Returns the metadata label.
     * @return metadata label
     */
    public String getLabel();

    /**
     * Returns metadata index.
     * @return metadata index
     */
    public int getIndex();

    /**
     * Returns the number of metadata entries.
     * @return metadata count
     */
    public int getCount();

}
