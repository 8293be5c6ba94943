/*
 * Buffers bytes bound for a file stream in an array borrowed from a ByteArrayPool, and passes them
 * on only when the array fills, on flush, or on close. Both write methods share count, the number
 * of pending bytes at the front of buffer. close flushes, closes the file and then returns the
 * array to the pool, so the stream must not be written after closing.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** An output stream which pools buffers. */
public final class PooledFileOutputStream extends OutputStream {
    public final FileOutputStream out;
    public final ByteArrayPool pool;
    public int count;
    public byte[] buffer;

    public PooledFileOutputStream(FileOutputStream out, ByteArrayPool pool) {
        this.out = out;
        this.pool = pool;
        // Every fill check uses buffer.length, so the size of the array the pool returns decides
        // how often the file is written.
        this.buffer = (byte[])pool.get(65536, byte[].class);
    }

    /**
     * {@inheritDoc}
     */
    @Override public void close() throws IOException {
        OutputStream out = this.out;
        try {
            flush();
        } finally {
            try {
                out.close();
            } finally {
                // The null check keeps a second close from putting the same array back into the pool.
                if (buffer != null) {
                    pool.put(buffer);
                    this.buffer = null;
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override public void flush() throws IOException {
        if (this.count > 0) {
            out.write(buffer, 0, this.count);
            this.count = 0;
        }
        out.flush();
    }

    /**
     * {@inheritDoc}
     */
    @Override public void write(int oneByte) throws IOException {
        byte[] buffer = this.buffer;
        int count = this.count;
        int next = count + 1;
        this.count = next;
        buffer[count] = (byte) oneByte;
        // Emptying the array once it is full means count is always below buffer.length when a
        // write returns.
        if (next == buffer.length && next > 0) {
            out.write(buffer, 0, next);
            this.count = 0;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override public void write(byte[] buffer) throws IOException {
        write(buffer, 0, buffer.length);
    }

    /**
     * {@inheritDoc}
     */
    @Override public void write(byte[] data, int offset, int length)
            throws IOException {
        int copied = 0;
        do {
            int size = length - copied;
            int start = offset + copied;
            int count = this.count;
            // When nothing is pending and the rest fills at least a whole array, it skips the
            // copy. For example, 100000 bytes into an empty 65536-byte array go straight to the
            // file.
            if (count == 0 && size >= this.buffer.length) {
                out.write(data, start, size);
                return;
            }
            // Copies only what fits. With count 60000 and 10000 bytes, 5536 are copied and the
            // full array is written out, and the next pass copies the other 4464.
            size = Math.min(size, this.buffer.length - count);
            System.arraycopy(data, start, this.buffer, this.count, size);
            copied += size;
            if ((this.count += size) == this.buffer.length
                    && this.count > 0) {
                out.write(this.buffer, 0, this.count);
                this.count = 0;
            }
        } while (copied < length);
    }
}
