/*
 * Holds a block index and an offset inside that block as a mutable, serializable pair of ints. Two
 * positions are equal when both fields match. A position made with the no-argument constructor
 * starts at index -1 and offset 0.
 */
package unnamed;

import java.io.Serializable;

public class BlockPosition implements Serializable
{
    /**
     * Starts at -1 unless a constructor or setter assigns it, so a default-built position is
     * distinguishable from block 0.
     */
    protected int m_blockIdx = -1;
    protected int m_blockOffset;

    public BlockPosition()
    {
    }

    public BlockPosition(final int blockIdx, final int blockOffset)
    {
        super();
        this.m_blockIdx = blockIdx;
        this.m_blockOffset = blockOffset;
    }

    public void setBlockIdx(final int blockIdx)
    {
        this.m_blockIdx = blockIdx;
    }

    public int getBlockIdx()
    {
        return m_blockIdx;
    }

    public void setBlockOffset(final int blockOffset)
    {
        this.m_blockOffset = blockOffset;
    }

    public int getBlockOffset()
    {
        return m_blockOffset;
    }

    @Override
    public boolean equals(final Object obj)
    {
        // Compares both index and offset. Returns false if the argument is not a BlockPosition.
        if (!(obj instanceof BlockPosition))
        {
            return false;
        }
        return ((BlockPosition) obj).getBlockIdx() == m_blockIdx && ((BlockPosition) obj).getBlockOffset() == m_blockOffset;
    }

    @Override
    public String toString()
    {
        return "BaseNavigationBlock: m_blockIdx " + m_blockIdx + ", m_blockOffset " + m_blockOffset;
    }
}
