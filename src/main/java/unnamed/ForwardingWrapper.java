package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * StructureWriter that forwards every call to a wrapped StructureWriter.
 */
public abstract class ForwardingWrapper extends StructureWriter
{
    /**
     * Every overridden call goes to this delegate, so the state set up by super() is not used by
     * these methods.
     */
    private StructureWriter delegate;

    public ForwardingWrapper( BinaryStructure guid )
    {
        super();
        // The delegate is created here from guid and never exposed by this class.
        delegate = new StructureWriter( guid );
    }

    @Override
    protected Object getItem( int index )
    {
        // The protected getItem is reachable on the delegate because both classes share a package.
        return delegate.getItem( index );
    }

    @Override
    public void clearRecords()
    {
        delegate.clearRecords();
    }

    @Override
    public void setStyles( Attributes styles )
    {
        delegate.setStyles( styles );
    }

    @Override
    public void addRecord( Record2 record )
    {
        delegate.addRecord( record );
    }

    @Override
    public void writeTo( OutputStream output ) throws IOException, ValidationException
    {
        delegate.writeTo( output );
    }

    @Override
    public int getLength()
    {
        return delegate.getLength();
    }

    @Override
    public boolean equals( Object obj )
    {
        // equals and hashCode both come from the delegate, so they stay consistent with each
        // other.
        return delegate.equals( obj );
    }

    @Override
    public int getOffset()
    {
        return delegate.getOffset();
    }

    @Override
    public int getCapacity()
    {
        return delegate.getCapacity();
    }

    @Override
    public Attributes getRoot()
    {
        return delegate.getRoot();
    }

    @Override
    public int hashCode()
    {
        return delegate.hashCode();
    }

    @Override
    public int getDepth()
    {
        return delegate.getDepth();
    }

    @Override
    public List getChildren()
    {
        return delegate.getChildren();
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
    public Record2 getParent()
    {
        return delegate.getParent();
    }

    @Override
    public String toString()
    {
        // The string form is the delegate's, so it does not reveal the wrapper.
        return delegate.toString();
    }

}
