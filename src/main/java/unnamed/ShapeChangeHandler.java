/*
 * Applies a control record: the base handler applies the record's extension, then the record's
 * version is set as the target's restart value.
 */
package unnamed;

public class ShapeChangeHandler extends RecordChangeHandler
    {
    public ShapeChangeHandler(WordDocumentModel docModel, ConversionContext context)
        {
        super(docModel, context);
        }

    public void applyStyle(ControlRecord rec)
        {
        super.apply(rec.getExtension());
        target.setRestart(rec.getVersion());
        }
    }
