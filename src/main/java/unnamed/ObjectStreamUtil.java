/*
 * Helpers for Java object serialization. A list is written as an int count followed by each
 * element, and a byte array as an int length followed by the raw bytes. Each read method expects
 * that same layout. ClassNotFoundException is rethrown as an IOException with it as the cause.
 */
package unnamed;

import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;

public class ObjectStreamUtil
{
    public static ArrayList readList(ObjectInput in)
        throws IOException
    {
        try {
            int size = in.readInt();
            ArrayList list = new ArrayList(size);
            for (int k = 0; k < size; k++)
            {
                list.add(in.readObject());
            }
            return list;
        }
        catch(ClassNotFoundException cnf) {
            throw (IOException)(new IOException("ClassNotFoundException ").initCause(cnf));
        }
    }
    
    /**
     * Reads a long and throws InvalidClassException, naming obj's class, unless it equals version;
     * call it where the writer put the version.
     */
    public static void checkVersion( final long version, Object obj, ObjectInput in )
        throws IOException
    {
        long currentVersion = in.readLong();
        if ( version != currentVersion )
            throw new InvalidClassException(obj.getClass().getName());
    }
    
    public static void writeList( ArrayList list, ObjectOutput out)
        throws IOException
    {
        int size = list.size();
        out.writeInt(size);
        for (int k=0;k<size;k++)
        {
            out.writeObject(list.get(k));
        }
    }
    
    public static void writeBytes(byte[] data, ObjectOutput out)
        throws IOException
    {
        int size = data.length;
        out.writeInt(size);
        if (size > 0){
            out.write(data);
        }
    }
    
    public static Object readObject(ObjectInput in)
        throws IOException
    {
        try
        {
            return in.readObject();
        }
        catch (ClassNotFoundException cnf)
        {
            throw (IOException)(new IOException("ClassNotFoundException ").initCause(cnf));
        }
    }
    
    public static byte[] readBytes(ObjectInput in)
        throws IOException
    {
        int size = in.readInt();
        // A length of zero yields an empty array without reading, and a negative length makes the
        // allocation throw NegativeArraySizeException.
        byte[] data = new byte[size];
        if (size > 0)
        {
            in.readFully(data);
        }
        return data;
    }
}
