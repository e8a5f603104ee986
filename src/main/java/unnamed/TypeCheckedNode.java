/*
 * Wraps a BinaryStructure and throws ExportException, naming this class, unless isReadOnly reports
 * true after construction.
 */
package unnamed;

public class TypeCheckedNode extends ForwardingWrapper {
    public TypeCheckedNode(BinaryStructure root) throws ExportException {
        super(root);
        if (!isReadOnly()) {
            throw new ExportException("Not a " + getClass().getName());
        }
    }
}
