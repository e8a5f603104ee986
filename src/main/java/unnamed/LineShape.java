package unnamed;

import org.apache.poi.ddf.EscherContainerRecord;

/**
 * A straight line of a .ppt slide, drawn along its anchor.
 */
public class LineShape extends PptShape
{
    public LineShape(EscherContainerRecord container, EscherShape parent)
    {
        super(container, parent);
    }
}
