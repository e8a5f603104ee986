/*
 * Passes the parent view, host and block unchanged to AbstractBlockReader and adds no behavior.
 */
package unnamed;

public class DrawingObject extends AbstractBlockReader
{
    public DrawingObject(PageLayoutView parent, DocumentHost host, DocumentBlock block)
    {
        super(parent, host, block);
    }
}
