/*
 * A KeyedReference subtype whose constructor takes a long key and passes both arguments through.
 */
package unnamed;

public class LongKeyedReference
    extends KeyedReference
{
    public LongKeyedReference( long key, Object referent )
    {
        super( key, referent );
    }
}
