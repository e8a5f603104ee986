package unnamed;

import org.apache.poi.ddf.EscherContainerRecord;

/**
 * A movie or sound shape: drawn as its poster picture.
 */
public class ActionShape extends PictureShape
{
    public ActionShape(EscherContainerRecord container, EscherShape parent)
    {
        super(container, parent);
    }
}
