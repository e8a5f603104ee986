package unnamed;

/**
 * Field record with a name, an order, code and type values, and optional picture info.
 */
public class FieldRecord extends AbstractFileRecord
{

    private ShapeContainer fieldInfo = null;

    protected FieldRecord(final int size, final byte[] buff, final int offset)
    {
        super(size, buff, offset);
    }

    /**
     * Fields built from text get code 1 and type 0x02; fieldOrder goes into the flags field.
     */
    public FieldRecord(final String text, final int fieldOrder)
    {
        super();
        setName(text);
        setFlagsField(fieldOrder);
        setCodeField((byte) 1);
        setTypeField((byte) 0x02);
    }

    /**
     * get field special picture info
     */
    public ShapeContainer getFieldInfo()
    {
        return fieldInfo;
    }

    public void setFieldInfo(final ShapeContainer pictureInfo)
    {
        this.fieldInfo = pictureInfo;
    }

    @Override
    public boolean isEnabled()
    {
        // Reports disabled whatever data was loaded.
        return false;
    }

    @Override
    public boolean isCompact()
    {
        return super.isCompact();
    }

    /**
     * Nothing to recompute for this record.
     */
    @Override
    protected void refresh()
    {
    }

}
