package unnamed;

/**
 * Writes a stream's content on demand, when the compound file is saved.
 */
public interface ChunkEncoder {
    void encode(EncodingStream stream);
}
