package unnamed;

/**
 * A layout's colour map override (clrMapOvr), kept as a plain node.
 */
public class TaskSelector extends NodeFactory {
    @Override
    public QualifiedName getFullName() {
        return QualifiedName.getInstance("http://schemas.openxmlformats.org/presentationml/2006/main", "clrMapOvr");
    }
}
