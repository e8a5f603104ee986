/*
 * Wraps a binary record made of a base part, which the superclass reads and writes, followed by
 * three parts: a primary block, a secondary block and a property table. initProperties builds the
 * three parts from one data array. It places the secondary block after the primary block, and the
 * property table after the secondary block. The Value and Flag accessors read and write the offset
 * and the size of a property-table entry at a fixed index. getSize and readFrom both use the order
 * base, primary, secondary, table. initProperties must run before any accessor, getSize or
 * readFrom, because the three part fields stay null until then.
 */
package org.apache.poi.hwpf.model;

import java.io.IOException;
import java.util.HashSet;

import org.apache.poi.hwpf.model.io.HWPFOutputStream;
import org.apache.poi.hwpf.model.types.FIBAbstractType;

public class ShapeOptionsRecord extends FIBAbstractType implements Cloneable
{
    /**
     * Assigned only in initProperties; the constructor leaves all three null, so calling anything
     * that uses them first throws NullPointerException.
     */
    FIBLongHandler secondaryBlock;
    FIBShortHandler primaryBlock;
    FIBFieldHandler propertyTable;

    /**
     * Only the base fields are filled, starting at offset 0 of data; the caller must still call
     * initProperties with the same data to build the three parts.
     */
    public ShapeOptionsRecord(byte[] data)
    {
        fillFields(data, 0);
    }

    /**
     * Each setValueN writes the offset of table entry N and each setFlagN writes its size; nothing
     * here checks i, so any range rules are left to the table.
     */
    public void setValue16(int i)
    {
        propertyTable.setFieldOffset(16, i);
    }

    public void setFlag16(int i)
    {
        propertyTable.setFieldSize(16, i);
    }

    public void setValue40(int i)
    {
        propertyTable.setFieldOffset(40, i);
    }

    public void setFlag40(int i)
    {
        propertyTable.setFieldSize(40, i);
    }

    public void setValue50(int i)
    {
        propertyTable.setFieldOffset(50, i);
    }

    public void setFlag50(int i)
    {
        propertyTable.setFieldSize(50, i);
    }

    /**
     * Each getValueN returns the stored offset of table entry N and each getFlagN its stored size,
     * both read straight from the property table.
     */
    public int getValue31()
    {
        return propertyTable.getFieldOffset(31);
    }

    public int getValue1()
    {
        return propertyTable.getFieldOffset(1);
    }

    public int getValue33()
    {
        return propertyTable.getFieldOffset(33);
    }

    public int getValue12()
    {
        return propertyTable.getFieldOffset(12);
    }

    public int getFlag12()
    {
        return propertyTable.getFieldSize(12);
    }

    public int getValue13()
    {
        return propertyTable.getFieldOffset(13);
    }

    public int getFlag13()
    {
        return propertyTable.getFieldSize(13);
    }

    public int getValue6()
    {
        return propertyTable.getFieldOffset(6);
    }

    public int getFlag6()
    {
        return propertyTable.getFieldSize(6);
    }

    public int getValue73()
    {
        return propertyTable.getFieldOffset(73);
    }

    public int getFlag73()
    {
        return propertyTable.getFieldSize(73);
    }

    public int getValue74()
    {
        return propertyTable.getFieldOffset(74);
    }

    public int getValue15()
    {
        return propertyTable.getFieldOffset(15);
    }

    public int getFlag15()
    {
        return propertyTable.getFieldSize(15);
    }

    public int getValue11()
    {
        return propertyTable.getFieldOffset(11);
    }

    public int getFlag11()
    {
        return propertyTable.getFieldSize(11);
    }

    public int getValue71()
    {
        return propertyTable.getFieldOffset(71);
    }

    public int getFlag71()
    {
        return propertyTable.getFieldSize(71);
    }

    @Override
    public int getSize()
    {
        // The record's length is the base size plus the byte size each part reports, so a part
        // that grows or shrinks changes the total with it.
        return super.getSize() + primaryBlock.sizeInBytes() + secondaryBlock.sizeInBytes() + propertyTable.sizeInBytes();
    }

    /**
     * Writes the parts into data in layout order, because each part starts where the one before it
     * ends; the property table's data goes to byteStream.
     */
    public void readFrom(byte[] data, HWPFOutputStream byteStream)
        throws IOException
    {
        // The base fields go in first at offset 0, and the primary block is serialized without an
        // explicit offset.
        serialize(data, 0);
        int i = super.getSize();
        primaryBlock.serialize(data);
        // i is the base size, so the secondary block starts right after the base and the primary
        // block; for example, a base of 32 bytes and a primary block of 10 bytes put it at 42.
        secondaryBlock.serialize(data, i + primaryBlock.sizeInBytes());
        // The table starts after base, primary and secondary; its bytes are split between data and
        // byteStream, and an IOException from the stream propagates out.
        propertyTable.writeTo(data, (super.getSize() + primaryBlock.sizeInBytes()) + secondaryBlock.sizeInBytes(), byteStream);
    }

    /**
     * Must be called after the constructor and before any other member. data holds the record and
     * propertyData holds the table's separate contents.
     */
    public void initProperties(byte data[], byte propertyData[])
    {
        // Fifteen entry indices are collected here and passed to the property table along with the
        // data.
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
        primaryBlock = new FIBShortHandler(data);
        // The secondary block is read starting 32 bytes past the primary block's reported size.
        int i = primaryBlock.sizeInBytes() + 32;
        secondaryBlock = new FIBLongHandler(data, i);
        int j = primaryBlock.sizeInBytes() + 32;
        // The table offset is the secondary block's start plus its size. For example, with a
        // primary size of 10 and a secondary size of 20, the secondary block starts at 42 and the
        // table at 62.
        int k = secondaryBlock.sizeInBytes() + j;
        propertyTable = new FIBFieldHandler(data, k, propertyData, hashset, true);
    }

    /**
     * The secondary accessors read or write the slot of the secondary block at the index in the
     * method name.
     */
    public int getSecondary3()
    {
        return secondaryBlock.getLong(3);
    }

    public int getSecondary4()
    {
        return secondaryBlock.getLong(4);
    }

    public int getSecondary5()
    {
        return secondaryBlock.getLong(5);
    }

    /**
     * Clears only the property table; the base fields and both blocks keep their values.
     */
    public void resetProperties()
    {
        propertyTable.clearFields();
    }

    public int getValue16()
    {
        return propertyTable.getFieldOffset(16);
    }

    public int getFlag16()
    {
        return propertyTable.getFieldSize(16);
    }

    public int getValue40()
    {
        return propertyTable.getFieldOffset(40);
    }

    public int getFlag40()
    {
        return propertyTable.getFieldSize(40);
    }

    public int getValue41()
    {
        return propertyTable.getFieldOffset(41);
    }

    public int getFlag41()
    {
        return propertyTable.getFieldSize(41);
    }

    public int getValue50()
    {
        return propertyTable.getFieldOffset(50);
    }

    public int getFlag50()
    {
        return propertyTable.getFieldSize(50);
    }

    public void setValue31(int i)
    {
        propertyTable.setFieldOffset(31, i);
    }

    public void setFlag31(int i)
    {
        propertyTable.setFieldSize(31, i);
    }

    public void setValue1(int i)
    {
        propertyTable.setFieldOffset(1, i);
    }

    public void setFlag1(int i)
    {
        propertyTable.setFieldSize(1, i);
    }

    public void setValue33(int i)
    {
        propertyTable.setFieldOffset(33, i);
    }

    public void setFlag33(int i)
    {
        propertyTable.setFieldSize(33, i);
    }

    public void setValue12(int i)
    {
        propertyTable.setFieldOffset(12, i);
    }

    public void setFlag12(int i)
    {
        propertyTable.setFieldSize(12, i);
    }

    public void setValue13(int i)
    {
        propertyTable.setFieldOffset(13, i);
    }

    public void setFlag13(int i)
    {
        propertyTable.setFieldSize(13, i);
    }

    public void setValue6(int i)
    {
        propertyTable.setFieldOffset(6, i);
    }

    public void setFlag6(int i)
    {
        propertyTable.setFieldSize(6, i);
    }

    public void setValue73(int i)
    {
        propertyTable.setFieldOffset(73, i);
    }

    public void setFlag73(int i)
    {
        propertyTable.setFieldSize(73, i);
    }

    public void setValue74(int i)
    {
        propertyTable.setFieldOffset(74, i);
    }

    public void setFlag74(int i)
    {
        propertyTable.setFieldSize(74, i);
    }

    public void setValue15(int i)
    {
        propertyTable.setFieldOffset(15, i);
    }

    public void setFlag15(int i)
    {
        propertyTable.setFieldSize(15, i);
    }

    public void setValue71(int i)
    {
        propertyTable.setFieldOffset(71, i);
    }

    public void setFlag71(int i)
    {
        propertyTable.setFieldSize(71, i);
    }

    public void setSecondary0(int i)
    {
        secondaryBlock.setLong(0, i);
    }

    public void setSecondary3(int i)
    {
        secondaryBlock.setLong(3, i);
    }

    /**
     * Generic form of the named accessors: returns the offset of the entry at any index i, where
     * getFlagAt returns its size.
     */
    public int getValueAt(int i)
    {
        return propertyTable.getFieldOffset(i);
    }

    public int getFlagAt(int i)
    {
        return propertyTable.getFieldSize(i);
    }
}
