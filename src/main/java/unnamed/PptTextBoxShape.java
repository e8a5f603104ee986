/*
 * Shape whose Escher record is created by the base class and then given shape instance 202 and a
 * fixed set of option values before a text body is ensured; onTextBodyCreated sets word wrap to 0
 * and option 191.
 */
package unnamed;

import org.apache.poi.ddf.EscherContainerRecord;

public class PptTextBoxShape extends AbstractShape {

    public PptTextBoxShape() {
        // The no-argument form has no parent shape.
        this(null);
    }

    public PptTextBoxShape(EscherShape parent) {
        super(parent);
    }

    protected PptTextBoxShape(EscherContainerRecord spContainer, EscherShape parent) {
        super(spContainer, parent);
    }

    @Override
    protected EscherContainerRecord createShapeRecord( boolean createSpRecord) {
        // The base record is stored in escherContainer before the instance and options are set,
        // and that same container is returned.
        escherContainer = super.createShapeRecord(createSpRecord);

        setShapeInstance(202);

        setOptValue((short) 385, 134217732);
        setOptValue((short) 387, 134217728);
        setOptValue((short) 447, 1048576);
        setOptValue((short) 448, 134217729);
        setOptValue((short) 511, 524288);
        setOptValue((short) 513, 134217730);

        textBody = ensureTextBody();

        return escherContainer;
    }

    @Override
    protected void onTextBodyCreated(ShapeOptionSet set) {
        setWordWrap(0);
        setOptValue((short) 191, 131074);
    }

}
