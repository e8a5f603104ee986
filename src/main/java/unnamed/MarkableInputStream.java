/*
 * Wraps an input stream, marking it at construction with the given read limit, and hands out
 * OffsetStreamSource slices that refer back to this wrapper.
 */
package unnamed;

import java.io.InputStream;

public class MarkableInputStream
{
  
  final InputStream stream;
  
  OffsetStreamSource currentSlice;

  public MarkableInputStream(InputStream inputStream) {
    this(inputStream, -1);
  }

  public MarkableInputStream(InputStream inputStream, int i)
  {
    stream = inputStream;
    stream.mark(i);
  }

  public StreamSource createSlice(int sliceOffset, int size) {
    return new OffsetStreamSource(this, sliceOffset, size);
  }
}
