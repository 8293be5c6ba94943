/*
 * Abstract closeable byte source with shared offset, count and closed state.
 */
package unnamed;

import java.io.Closeable;

public abstract class ByteReader implements Closeable {
  public abstract int read(byte[] b, int off, int len);
  public int offset, count;
  public boolean closed;
}
