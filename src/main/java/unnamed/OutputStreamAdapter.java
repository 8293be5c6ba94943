/*
 * Adapts an OutputStream onto one of two targets, picked by constructor: in mode 1 each write and
 * flush goes straight to the FileOutputStream, and in mode 0 every write path ends up in
 * ByteWriter.write(buf, off, len). In mode 0, flush and close fall back to OutputStream's own
 * methods, which do nothing.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class OutputStreamAdapter extends OutputStream {
    // 0: writes go to a ByteWriter, 1: writes go to a FileOutputStream that is never closed here
    public final byte mode;
    public final Object target;

    public OutputStreamAdapter(FileOutputStream fileOutputStream) {
        super();
        this.mode = (byte)1;
        this.target = fileOutputStream;
    }

    public OutputStreamAdapter(ByteWriter byteWriter) {
        super();
        this.mode = (byte)0;
        this.target = byteWriter;
    }

    @Override
    public final void close() throws IOException {
        switch (this.mode) {
            case 1: {
                break;
            }
            default: {
                // For mode 0 this runs OutputStream's close, which releases nothing.
                super.close();
                break;
            }
        }
    }

    @Override
    public final void flush() throws IOException {
        switch (this.mode) {
            case 1: {
                ((FileOutputStream) this.target).flush();
                break;
            }
            default: {
                super.flush();
                break;
            }
        }
    }

    @Override
    public final void write(int i) throws IOException {
        switch (this.mode) {
            case 1: {
                ((FileOutputStream) this.target).write(i);
                break;
            }
            default: {
                // The cast keeps only the low 8 bits, so write(0x1FF) passes the single byte 0xFF
                // (-1) on to the three-argument write and so to the ByteWriter.
                write(new byte[]{(byte) i}, 0, 1);
                break;
            }
        }
    }


    @Override
    public final void write(byte[] buf) throws IOException {
        switch (this.mode) {
            case 1: {
                // This call throws NullPointerException for a null buffer before the file stream
                // is touched.
                buf.getClass();
                ((FileOutputStream) this.target).write(buf);
                break;
            }
            default: {
                // OutputStream.write(byte[]) calls write(buf, 0, buf.length), so mode 0 still
                // reaches the ByteWriter through the method below.
                super.write(buf);
                break;
            }
        }
    }

    @Override
    public final void write(byte[] buf, int off, int len) throws IOException {
        switch (this.mode) {
            case 1: {
                buf.getClass();
                ((FileOutputStream) this.target).write(buf, off, len);
                break;
            }
            default: {
                ((ByteWriter) this.target).write(buf, off, len);
                break;
            }
        }
    }

}
