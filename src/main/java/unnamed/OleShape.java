package unnamed;

import org.apache.poi.ddf.EscherContainerRecord;

/**
 * A table: a group whose cells are member shapes.
 */
public class OleShape extends GenericShape
{
    public OleShape(EscherContainerRecord container, EscherShape parent)
    {
        super(container, parent);
    }
}
