/*
 * A text box shape built on Escher records. The public constructor sets up a new shape, and the
 * protected one wraps an existing container record. createShapeRecord layers fixed option
 * properties over the base record.
 */
package unnamed;

import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherOptRecord;
import org.apache.poi.ddf.EscherProperties;

public class TextBoxShape2 extends PptTextBoxShape
{
    public TextBoxShape2(EscherShape shape)
    {
        super(shape);
        setShapeInstance(1);
        textBody.setTextType(7);
        // Requires textBody to hold at least one run once super(shape) has returned.
        textBody.getRuns()[0].setFlag(false, 0, false);
    }
    protected TextBoxShape2(EscherContainerRecord record, EscherShape shape)
    {
        super(record, shape);
    }
    
    @Override
    protected EscherContainerRecord createShapeRecord(boolean isChild)
    {
      // The base record is kept in escherContainer as well as being returned.
      escherContainer = super.createShapeRecord(isChild);
      // These properties are set after the base record is built, so they override any base values.
      EscherOptRecord optRecord = (EscherOptRecord)findChildRecord(escherContainer, EscherOptRecord.RECORD_ID);
      // The cast above expects findChildRecord to return an EscherOptRecord for this ID. Each call
      // then sets one property on that record.
      setOptProperty(optRecord, EscherProperties.TEXT__TEXTID, 0);
      setOptProperty(optRecord, EscherProperties.TEXT__SIZE_TEXT_TO_FIT_SHAPE, 131072);
      setOptProperty(optRecord, EscherProperties.FILL__NOFILLHITTEST, 1376257);
      setOptProperty(optRecord, EscherProperties.SHADOWSTYLE__SHADOWOBSURED, 131072);
      setOptProperty(optRecord, EscherProperties.PROTECTION__LOCKAGAINSTGROUPING, 262144);
      return escherContainer;
    }
    
}
