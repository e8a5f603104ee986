/*
 * Walks list positions, asking the owning block list to build the element at each index and
 * setting the owner as its parent; only the list's size is read, never its elements.
 */
package unnamed;

import com.qo.logger.Log;

import java.util.ArrayList;
import java.util.Iterator;

public class CheckedChildIterator
    implements Iterator
{

    public CheckedChildIterator(ArrayList arraylist, BlockListBase blocklistbase)
    {
        index = 0;
        items = arraylist;
        owner = blocklistbase;
    }

    public boolean hasNext()
    {
        return index < items.size();
    }

    public Object next()
    {
        // The index advances before the build, so a failure still moves on: the exception is
        // logged and null is returned for that slot.
        index++;
        ParentedElement parentedelement = null;
        try
        {
            parentedelement = owner.createBlock(index - 1);
            parentedelement.setParent(owner);
        }
        catch(Exception exception)
        {
            Log.error(exception);
            parentedelement = null;
        }
        return parentedelement;
    }

    public void remove()
    {
    }

    private int index;
    private ArrayList items;
    private BlockListBase owner;
}
