/*
 * Keeps the Hyperlink that the document settings resolve for a paragraph key, caching it when the
 * settings match and dropping it when cleared, and hands it out wrapped as a binding source.
 */
package unnamed;

/**
 * Command that tracks the hyperlink resolved from the document settings for a paragraph key.
 */
public class DataBindingItem extends ToggleCommand
{

    private WordParagraph referenceKey;
    private Hyperlink reference;

    public DataBindingItem(SpannableText destination, WordParagraph key)
    {
        super(destination);
        referenceKey = key;
    }

    @Override
    protected void onCleared()
    {
        reference = null;
    }

    @Override
    protected void onMatched(DocumentSettings ds)
    {
        reference = (Hyperlink) ds.resolveStyle(referenceKey);
    }

    @Override
    protected BindingNode getSource()
    {
        return new HyperlinkRecordWrapper(reference);
    }

    @Override
    protected boolean isRelevant(DocumentSettings ds)
    {
        // Compares by identity, so the item is relevant whenever the settings resolve the key to a
        // different object than the cached one.
        return reference != ds.resolveStyle(referenceKey);
    }

    @Override
    protected boolean matches(DocumentSettings ds)
    {
        // Any settings whose size is not -1 match.
        return ds.getSize() != -1;
    }

}
