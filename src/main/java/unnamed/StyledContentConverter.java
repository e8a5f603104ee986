package unnamed;

/**
 * Base of the converters that turn a .doc paragraph into the document model: the model, the
 * conversion context and the holder that keeps the section properties of the current paragraph.
 */
public abstract class StyledContentConverter extends BaseConverter {

    protected WordDocumentModel converter;
    protected ConversionContext context;
    protected ConvertibleHolder holder;

    public StyledContentConverter(WordDocumentModel converter, ConversionContext context, ConvertibleHolder holder) {
        this.converter = converter;
        this.context = context;
        this.holder = holder;
    }

    protected SectionPropertiesElement getSectionProperties() {
        return holder.getContent();
    }
}
