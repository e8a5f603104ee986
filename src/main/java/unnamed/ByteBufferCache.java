package unnamed;

/** Per-thread byte array buffer */
public final class ByteBufferCache extends ThreadLocal
{
    /**
     * Each thread gets its own 16 KiB array on its first get().
     */
    @Override
    protected byte[] initialValue()
    {
        return new byte[16 * 1024];
    }
}
