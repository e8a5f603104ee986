/*
 * A PictureShape made from an Escher container record and a shape, both passed straight to the
 * parent.
 */
package unnamed;

import org.apache.poi.ddf.EscherContainerRecord;

public class EscherShapeContainer extends PictureShape
{
    protected EscherShapeContainer(EscherContainerRecord escherContainer, EscherShape shape)
    {
        super(escherContainer, shape);
    }
}
