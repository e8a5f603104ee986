package unnamed;

/**
 * Builds the levels of a numbering definition from the list's own levels.
 */
public class NumberingLevelBuilder extends RecordChangeHandler {

    public NumberingLevelBuilder(WordDocumentModel docModel, ConversionContext context) {
        super(docModel, context);
    }

    public void applyListLevel(ListLevel lvl) {
        apply(lvl);
    }
}
