package unnamed;

/**
 * An element that takes the bytes of the image part its blip points at.
 */
public interface BlipDataConsumer {
    void setData(byte[] data);
}
