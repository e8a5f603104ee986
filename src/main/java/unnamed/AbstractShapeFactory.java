package unnamed;

import org.apache.poi.hslf.model.textproperties.TextProp;
import org.apache.poi.hslf.record.SheetContainer;

public abstract class AbstractShapeFactory extends NotesSlideBase
{


    public AbstractShapeFactory(SheetContainer container, int idx)
    {
        super(container, idx);
    }

    /**
     * Creates a new instance of a shape according to requested id
     */
    public abstract TextProp createShape(int shapeId, int parentId, String className, boolean createAtom);


    /**
     * Returns whether the shape has a placeholder atom.
     *
     * @param shape
     * @return
     */
    public static boolean hasPlaceholder(EscherShape shape)
    {
        // Only AbstractShape instances carry a placeholder atom here. Any other EscherShape, and
        // null, give false.
        if (!(shape instanceof AbstractShape))
        {
            return false;
        }
        return ((AbstractShape) shape).getPlaceholderAtom() != null;
    }

}
