/*
 * A BlockPosition built from a starting block and character index that also records the block
 * index where drawing ends.
 */
package unnamed;

public class DrawBlockRange extends BlockPosition
{

    public DrawBlockRange(int drawFromBlockIdx, int drawFromCharIdx, int drawToBlockIdx)
    {
        super(drawFromBlockIdx, drawFromCharIdx);
        m_drawToBlockIdx = -1;
        m_drawToBlockIdx = drawToBlockIdx;
    }

    public int getDrawToBlockIdx()
    {
        return m_drawToBlockIdx;
    }

    protected int m_drawToBlockIdx;
}
