/*
 * Base for converters that keep a ConversionContext next to the document handed to
 * ShapeProperties.
 */
package unnamed;

public abstract class PropertyHolder extends ShapeProperties {
	protected ConversionContext anchor;
    public PropertyHolder(WordDocumentModel document, ConversionContext anchor) {
        super(document);
        this.anchor = anchor;
    }
}
