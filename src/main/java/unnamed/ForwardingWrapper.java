/*
 * Wraps a private StructureWriter built from the constructor's BinaryStructure and forwards each
 * overridden call to it, including equals, hashCode and toString. Records, styles, header values,
 * version, guid, depth and parent are therefore all read from and written to that inner writer.
 * The state that super() gives the wrapper itself is not used by any of these methods.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import org.apache.poi.hpsf.WritingNotSupportedException;

/**
 * StructureWriter that forwards every call to a wrapped StructureWriter.
 */
public abstract class ForwardingWrapper extends StructureWriter
{
    /**
     * This is set once in the constructor and never replaced, so all state the overrides touch
     * lives in this one object.
     */
    private StructureWriter delegate;

    public ForwardingWrapper( BinaryStructure guid )
    {
        super();
        // The guid goes to the inner writer only; the superclass part is built without it.
        delegate = new StructureWriter( guid );
    }

    @Override
    protected Object getItem( int index )
    {
        // The protected getItem can be called on another StructureWriter because both classes
        // share a package.
        return delegate.getItem( index );
    }

    @Override
    public void clearRecords()
    {
        delegate.clearRecords();
    }

    @Override
    public void setStyles( Guid styles )
    {
        delegate.setStyles( styles );
    }

    @Override
    public void addRecord( PropertySection record )
    {
        delegate.addRecord( record );
    }

    @Override
    public void writeTo( OutputStream output ) throws IOException, WritingNotSupportedException
    {
        delegate.writeTo( output );
    }

    @Override
    public int getFirstHeaderValue()
    {
        return delegate.getFirstHeaderValue();
    }

    @Override
    public boolean equals( Object obj )
    {
        // Equality is the delegate's: the result is whatever the inner writer answers for obj, not
        // a comparison of two wrappers.
        return delegate.equals( obj );
    }

    @Override
    public int getSecondHeaderValue()
    {
        return delegate.getSecondHeaderValue();
    }

    @Override
    public int getVersion()
    {
        return delegate.getVersion();
    }

    @Override
    public Guid getGuid()
    {
        return delegate.getGuid();
    }

    @Override
    public int hashCode()
    {
        // The hash comes from the delegate, which keeps it consistent with equals above.
        return delegate.hashCode();
    }

    @Override
    public int getDepth()
    {
        return delegate.getDepth();
    }

    @Override
    public List getRecords()
    {
        // Whatever the inner writer returns is handed back directly.
        return delegate.getRecords();
    }

    @Override
    public boolean isEmpty()
    {
        return delegate.isEmpty();
    }

    @Override
    public boolean isReadOnly()
    {
        return delegate.isReadOnly();
    }

    @Override
    public PropertySection getParent()
    {
        return delegate.getParent();
    }

    @Override
    public String toString()
    {
        return delegate.toString();
    }

}
