package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedList;

import org.apache.poi.hslf.model.textproperties.BitMaskTextProp;
import org.apache.poi.hslf.model.textproperties.TextProp;
import org.apache.poi.hslf.record.StyleTextPropAtom;

/**
 * basic structure for character and paragraph properties
 */
public class TextPropCollection
{
    /** The updated TextProps */
    private LinkedList props;

    /** The mask of changed properties */
    private int usedMask = 0;

    /** Is that for characters, paragraphs or others */
    private int headerValue;

    /** The indent level this applies to */
    private short level;

    /**
     * Creates a new collection with the given header value and indent level.
     * @param paragHeaderVal The type of run properties this is, characters, paragraphs etc
     * @param indentLevel The level
     */
    public TextPropCollection(int paragHeaderVal, short indentLevel)
    {
        headerValue = paragHeaderVal;
        level = indentLevel;
        props = new LinkedList();
    }

    /**
     * Creates a new collection without an indent level.
     * @param paragHeaderVal The type of this properties collection
     */
    public TextPropCollection(int paragHeaderVal)
    {
        headerValue = paragHeaderVal;
        // Level -1 means no indent level; write skips the level field whenever level is below
        // zero.
        level = -1;
        props = new LinkedList();
    }

    /**
     * Returns the mask of the properties used by this collection.
     */
    public int getUsedMask()
    {
        return usedMask;
    }

    /**
     * Reads all the TextProps whose flags are set in the mask from the data,
     * starting at the given offset.
     * @param mask Does this TextPropCollection have any special properties?
     * @param props The defined props
     * @param dataBytes The raw text runs data 
     * @param offset Where to start reading in the data
     * @return The number of bytes read
     */
    public int readProps(int mask, RunInfo[] props, byte[] dataBytes, int offset)
    {
        int pos = 0;
        for (int i = 0; i < props.length; i++)
        {
            // getEnd holds the property's bit in the mask; getStart holds its data width in bytes
            // (0, 2 or 4).
            if ((props[i].getEnd() & mask) != 0)
            {
                // Running out of data returns the bytes consumed so far; later flagged properties
                // are neither read nor added.
                if (offset + pos >= dataBytes.length)
                {
                    // No data left: mark the property as used and stop reading
                    usedMask |= props[i].getEnd();
                    return pos;
                }

                int size = 0;
                RunInfo newProp = (RunInfo) props[i].clone();
                if (newProp.getStart() == 2)
                {
                    size = ByteUtils.readShort(dataBytes, offset + pos);
                }
                else if (newProp.getStart() == 4)
                {
                    size = ByteUtils.readInt(dataBytes, offset + pos);
                }
                else if (newProp.getStart() == 0)
                {
                    usedMask |= props[i].getEnd();
                    continue;
                }
                // The value read is kept in the level slot; write reads it back with getLevel.
                newProp.setLevel(size);
                // For example, two flagged properties of widths 2 and 4 advance pos to 6, which is
                // the return value.
                pos += newProp.getStart();
                this.props.add(newProp);
            }
        }
        return pos;
    }

    /**
     * Looks in the list of textProps to see if there is a matching object.
     *  Returns the textProp if found else null
     */
    public RunInfo findProp(String text)
    {
        // Linear scan; the first property whose text matches wins, and null means none matched.
        for (int i = 0; i < props.size(); i++)
        {
            RunInfo prop = (RunInfo) props.get(i);
            if (prop.getText().equals(text))
            {
                return prop;
            }
        }
        return null;
    }

    /**
     * Sets the header value that is written before the properties.
     * @param headerValue The new header value
     */
    public void setHeaderValue(int headerValue)
    {
        this.headerValue = headerValue;
    }

    /**
     * Writes out details of this TextProps to the correct location
     * @param out The outputstream to write to
     */
    public void write(OutputStream out) throws IOException
    {
        // Write the coll header
        StyleTextPropAtom.writeLittleEndian(headerValue, out);

        // Depending on the header value, may be the indent level
        if (level > -1)
        {
            StyleTextPropAtom.writeLittleEndian(level, out);
        }

        // Build up the current mask
        int currentMask = usedMask;
        for (int i = 0; i < props.size(); i++)
        {
            RunInfo prop = (RunInfo) props.get(i);

            // A BitmaskField adds its bit only while the mask is still zero, that is, when neither
            // usedMask nor an earlier property has set anything.
            if (prop instanceof BitmaskField)
            {
                if (currentMask == 0)
                {
                    currentMask |= prop.getEndValue();
                }
            }
            else
            {
                currentMask |= prop.getEndValue();
            }
        }

        // Now write out the updated bit mask for text runs
        StyleTextPropAtom.writeLittleEndian(currentMask, out);

        // Now write out all the defined Text Props
        for (int i = 0; i < props.size(); i++)
        {
            RunInfo prop = (RunInfo) props.get(i);

            int textSize = prop.getLevel();

            // Write out the correct data
            if (prop.getStart() == 2)
            {
                // Width 2 writes only the low 16 bits of the value.
                StyleTextPropAtom.writeLittleEndian((short) textSize, out);
            }
            else if (prop.getStart() == 4)
            {
                StyleTextPropAtom.writeLittleEndian(textSize, out);
            }
        }
    }

    /** The library's definition of a property, as a RunInfo (a BitmaskField for a set of flags). */
    private static RunInfo copyOf(TextProp def)
    {
        if (def instanceof BitMaskTextProp)
        {
            return new BitmaskField(def.getSize(), def.getMask(), def.getName(), ((BitMaskTextProp) def).getSubPropNames());
        }
        return new RunInfo(def.getSize(), def.getMask(), def.getName());
    }

    /**
     * Returns the header value written before the properties.
     */
    public int getHeaderValue()
    {
        return headerValue;
    }

    /**
     * Adds a new TextProp to the list of defined text runs, and returns the added one
     * @param propName the name of the prop we want to add
     */
    public RunInfo addProp(String propName)
    {
        RunInfo fromProps = null;

        // Locate the relevant defintion
        for (int j = 0; j < StyleTextPropAtom.characterTextPropTypes.length; j++)
        {
            if (StyleTextPropAtom.characterTextPropTypes[j].getName().equals(propName))
            {
                fromProps = copyOf(StyleTextPropAtom.characterTextPropTypes[j]);
            }
        }
        for (int j = 0; j < StyleTextPropAtom.paragraphTextPropTypes.length; j++)
        {
            if (StyleTextPropAtom.paragraphTextPropTypes[j].getName().equals(propName))
            {
                fromProps = copyOf(StyleTextPropAtom.paragraphTextPropTypes[j]);
            }
        }

        if (fromProps == null)
        {
            StringBuilder builder = new StringBuilder();
            builder.append("No TextProp with name ");
            builder.append(propName);
            builder.append(" is defined to add from");

            throw new IllegalArgumentException(builder.toString());
        }

        // Add in the defintion
        RunInfo newProp = (RunInfo) fromProps.clone();

        // Do we need to insert it, or can we append it?
        int pos = 0;
        // pos counts the existing properties with a smaller getEnd, keeping the list ordered by
        // getEnd. For example, ends 1, 4, 16 and a new 8 give pos 2. An equal getEnd goes before
        // the existing one.
        for (int j = 0; j < props.size(); j++)
        {
            RunInfo existing = (RunInfo) props.get(j);
            if (newProp.getEnd() > existing.getEnd())
            {
                pos++;
            }
        }

        // Add in, in the correct place
        props.add(pos, newProp);

        // All done
        return newProp;
    }

    /**
     * Returns the properties in this TextPropCollection
     */
    public LinkedList getProps()
    {
        // This is the live list, so changes made through it show up in write.
        return props;
    }

    /**
     * The indent level these properties belong to
     */
    public short getLevel()
    {
        return level;
    }
}
