package unnamed;

import java.io.IOException;
import java.util.HashSet;

/**
 * Record made of a record header, a primary header, a block header and a property table, stored
 * back to back. The numbered accessors read or write the property with that id in the table.
 */
public class ShapeOptionsRecord extends BaseRecord implements Cloneable
{
    BlockHeader secondaryBlock;
    PrimaryHeader primaryBlock;
    PropertyTable propertyTable;

    public ShapeOptionsRecord(byte[] data)
    {
        parse(data, 0);
    }

    /**
     * These accessors forward straight to the property table, which must already exist;
     * initProperties builds it.
     */
    public void setValue16(int i)
    {
        propertyTable.setValue(16, i);
    }

    public void setFlag16(int i)
    {
        propertyTable.setFlag(16, i);
    }

    public void setValue40(int i)
    {
        propertyTable.setValue(40, i);
    }

    public void setFlag40(int i)
    {
        propertyTable.setFlag(40, i);
    }

    public void setValue50(int i)
    {
        propertyTable.setValue(50, i);
    }

    public void setFlag50(int i)
    {
        propertyTable.setFlag(50, i);
    }

    public int getValue31()
    {
        return propertyTable.getValue(31);
    }

    public int getValue1()
    {
        return propertyTable.getValue(1);
    }

    public int getValue33()
    {
        return propertyTable.getValue(33);
    }

    public int getValue12()
    {
        return propertyTable.getValue(12);
    }

    public int getFlag12()
    {
        return propertyTable.getFlag(12);
    }

    public int getValue13()
    {
        return propertyTable.getValue(13);
    }

    public int getFlag13()
    {
        return propertyTable.getFlag(13);
    }

    public int getValue6()
    {
        return propertyTable.getValue(6);
    }

    public int getFlag6()
    {
        return propertyTable.getFlag(6);
    }

    public int getValue73()
    {
        return propertyTable.getValue(73);
    }

    public int getFlag73()
    {
        return propertyTable.getFlag(73);
    }

    public int getValue74()
    {
        return propertyTable.getValue(74);
    }

    public int getValue15()
    {
        return propertyTable.getValue(15);
    }

    public int getFlag15()
    {
        return propertyTable.getFlag(15);
    }

    public int getValue11()
    {
        return propertyTable.getValue(11);
    }

    public int getFlag11()
    {
        return propertyTable.getFlag(11);
    }

    public int getValue71()
    {
        return propertyTable.getValue(71);
    }

    public int getFlag71()
    {
        return propertyTable.getFlag(71);
    }

    /**
     * The total size adds the record header and the three parts. It must stay in step with the
     * offsets used in readFrom.
     */
    @Override
    public int getSize()
    {
        return super.getSize() + primaryBlock.getSize() + secondaryBlock.getSize() + propertyTable.getSize();
    }

    /**
     * Reads the parts in layout order, because each part starts where the one before it ends.
     */
    public void readFrom(byte[] data, CountingByteStream byteStream)
        throws IOException
    {
        readHeader(data, 0);
        // The block header starts after the record header and the primary block. For example, an
        // 8-byte header and a 16-byte primary block put it at offset 24.
        int i = super.getSize();
        primaryBlock.read(data);
        secondaryBlock.read(data, i + primaryBlock.getSize());
        propertyTable.read(data, (super.getSize() + primaryBlock.getSize()) + secondaryBlock.getSize(), byteStream);
    }

    /**
     * Builds the parts over data and sets up the property table from propertyData, limited to the
     * ids in the set.
     */
    public void initProperties(byte data[], byte propertyData[])
    {
        // Ids the property table is created with. A duplicate add has no effect, so the order here
        // does not matter.
        HashSet hashset = new HashSet();
        hashset.add(new Integer(1));
        hashset.add(new Integer(33));
        hashset.add(new Integer(31));
        hashset.add(new Integer(12));
        hashset.add(new Integer(13));
        hashset.add(new Integer(6));
        hashset.add(new Integer(73));
        hashset.add(new Integer(74));
        hashset.add(new Integer(16));
        hashset.add(new Integer(17));
        hashset.add(new Integer(15));
        hashset.add(new Integer(71));
        hashset.add(new Integer(87));
        hashset.add(new Integer(40));
        hashset.add(new Integer(50));
        primaryBlock = new PrimaryHeader(data);
        // The block header starts 32 bytes past the primary block, and the property table follows
        // it. For example, a primary size of 10 puts the block at 42, and a block size of 6 puts
        // the table at 48.
        int i = primaryBlock.getSize() + 32;
        secondaryBlock = new BlockHeader(data, i);
        int j = primaryBlock.getSize() + 32;
        int k = secondaryBlock.getSize() + j;
        propertyTable = new PropertyTable(data, k, propertyData, hashset, true);
    }

    /**
     * These read entries of the block header by index, not the property table.
     */
    public int getSecondary3()
    {
        return secondaryBlock.getValue(3);
    }

    public int getSecondary4()
    {
        return secondaryBlock.getValue(4);
    }

    public int getSecondary5()
    {
        return secondaryBlock.getValue(5);
    }

    public void resetProperties()
    {
        propertyTable.reset();
    }

    public int getValue16()
    {
        return propertyTable.getValue(16);
    }

    public int getFlag16()
    {
        return propertyTable.getFlag(16);
    }

    public int getValue40()
    {
        return propertyTable.getValue(40);
    }

    public int getFlag40()
    {
        return propertyTable.getFlag(40);
    }

    public int getValue41()
    {
        return propertyTable.getValue(41);
    }

    public int getFlag41()
    {
        return propertyTable.getFlag(41);
    }

    public int getValue50()
    {
        return propertyTable.getValue(50);
    }

    public int getFlag50()
    {
        return propertyTable.getFlag(50);
    }

    public void setValue31(int i)
    {
        propertyTable.setValue(31, i);
    }

    public void setFlag31(int i)
    {
        propertyTable.setFlag(31, i);
    }

    public void setValue1(int i)
    {
        propertyTable.setValue(1, i);
    }

    public void setFlag1(int i)
    {
        propertyTable.setFlag(1, i);
    }

    public void setValue33(int i)
    {
        propertyTable.setValue(33, i);
    }

    public void setFlag33(int i)
    {
        propertyTable.setFlag(33, i);
    }

    public void setValue12(int i)
    {
        propertyTable.setValue(12, i);
    }

    public void setFlag12(int i)
    {
        propertyTable.setFlag(12, i);
    }

    public void setValue13(int i)
    {
        propertyTable.setValue(13, i);
    }

    public void setFlag13(int i)
    {
        propertyTable.setFlag(13, i);
    }

    public void setValue6(int i)
    {
        propertyTable.setValue(6, i);
    }

    public void setFlag6(int i)
    {
        propertyTable.setFlag(6, i);
    }

    public void setValue73(int i)
    {
        propertyTable.setValue(73, i);
    }

    public void setFlag73(int i)
    {
        propertyTable.setFlag(73, i);
    }

    public void setValue74(int i)
    {
        propertyTable.setValue(74, i);
    }

    public void setFlag74(int i)
    {
        propertyTable.setFlag(74, i);
    }

    public void setValue15(int i)
    {
        propertyTable.setValue(15, i);
    }

    public void setFlag15(int i)
    {
        propertyTable.setFlag(15, i);
    }

    public void setValue71(int i)
    {
        propertyTable.setValue(71, i);
    }

    public void setFlag71(int i)
    {
        propertyTable.setFlag(71, i);
    }

    public void setSecondary0(int i)
    {
        secondaryBlock.setValue(0, i);
    }

    public void setSecondary3(int i)
    {
        secondaryBlock.setValue(3, i);
    }

    /**
     * Generic access by property id, for ids without a named accessor.
     */
    public int getValueAt(int i)
    {
        return propertyTable.getValue(i);
    }

    public int getFlagAt(int i)
    {
        return propertyTable.getFlag(i);
    }
}
