package unnamed;

/**
 * Base of the writers of a workbook package's parts, which all belong to one document.
 */
public class WriterBase extends NamespaceDeclarationWriter {

    protected final SpreadsheetDocument document;

    public WriterBase(SpreadsheetDocument document) {
        this.document = document;
    }
}
