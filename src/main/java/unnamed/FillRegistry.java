package unnamed;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 *
 *   fills table
 */



public class FillRegistry extends XmlNode
{

    /**
     * Created on first call to getInstance, without locking.
     */
    private static FillRegistry instance;
    
    /**
     * Static, so every instance, including those built by the parser, shares one list. clearFills
     * empties it for all of them.
     */
    private static ArrayList fills = new ArrayList();
    
    public FillRegistry(XmlPullParser parser)
    {
        super(parser);
    }
    
    private FillRegistry()
    {
    }
    
    public static FillRegistry getInstance()
    {
        if(instance == null)
            instance = new FillRegistry();
        return instance;
    }
    
    /**
     * Clears the static fills so that fills from a previous parse
     * are not carried into the next one.
     */
    public static void clearFills()
    {
        fills.clear();
    }
    
    /**
     * Returns the fill at the given index
     * @param fillID index of the fill
     * @return the fill
     */
    public FillFormat getFill(int fillID)
    {
        // Valid ids run from 0 to getFillCount() - 1. Any other value throws
        // IllegalArgumentException.
        if(fillID < 0 ||fillID >= fills.size())
        {
            throw new IllegalArgumentException("Trying to get fill with illegal index! index = " + fillID);
        }
        
        // addFill stores only FillFormat, so this cast holds.
        return (FillFormat)(fills.get(fillID));
    }

    public void addFill(FillFormat fill)
    {
        fills.add(fill);
    }

    /** As addFill, for the fill parser. */
    public void add(FillFormat fill)
    {
        addFill(fill);
    }

    public int getCount()
    {
        return getFillCount();
    }

    /** The fills in index order; the list itself, not a copy. */
    public ArrayList getFills()
    {
        return fills;
    }

    public int getFillCount()
    {
        return fills.size();
    }
}
