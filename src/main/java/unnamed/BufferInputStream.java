/*
 * Presents a byte buffer as an InputStream, turning reads, skips, marks and close into buffer
 * calls. The buffer field must be set before first use. An empty buffer makes both read methods
 * return -1.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class BufferInputStream extends InputStream implements ClosableStream {
   public ReadableByteBuffer buffer;

   @Override
   public final int available() {
      return this.buffer.readableBytes();
   }

   @Override
   public final void close() throws IOException {
      this.buffer.close();
   }

   @Override
   public final void mark(int readLimit) {
      // The read limit is ignored, and the buffer's own mark is used.
      this.buffer.mark();
   }

   @Override
   public final boolean markSupported() {
      return this.buffer.markSupported();
   }

   @Override
   public final int read() {
      return this.buffer.readableBytes() == 0 ? -1 : this.buffer.readUnsignedByte();
   }

   @Override
   public final int read(byte[] bytes, int offset, int length) {
      if (this.buffer.readableBytes() == 0) {
         length = -1;
      } else {
         // Copies no more than is readable: with 5 bytes left and a request for 8, it copies 5 and
         // returns 5.
         length = Math.min(this.buffer.readableBytes(), length);
         this.buffer.readBytes(bytes, offset, length);
      }

      return length;
   }

   @Override
   public final void reset() {
      this.buffer.reset();
   }

   @Override
   public final long skip(long n) {
      // Clamped the same way as bulk reads, so the returned count is what the buffer actually
      // skipped.
      int count = (int)Math.min((long)this.buffer.readableBytes(), n);
      this.buffer.skipBytes(count);
      return (long)count;
   }
}
