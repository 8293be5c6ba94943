/*
 * Wraps a stream so that after mark(n) at most n bytes can be read or skipped. Every read and skip
 * first asks clampToLimit how much is allowed, then consume deducts what actually moved; reset
 * lifts the limit.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;

public final class LimitedInputStream extends FilterInputStream {
	// Integer.MIN_VALUE means no mark is active.
	public int markLimit = Integer.MIN_VALUE;

	public LimitedInputStream(SourceStream source) {
		super(source);
	}

	@Override
	public final int available() throws IOException {
		int available = super.available();
		return markLimit == Integer.MIN_VALUE ? available : Math.min(markLimit, available);
	}

	public final long clampToLimit(long byteCount) {
		// A spent limit reports end of stream as -1, which the read methods pass on and skip turns
		// into 0.
		if (markLimit == 0) return -1;
		if (markLimit != Integer.MIN_VALUE && byteCount > markLimit) return markLimit;
		return byteCount;
	}

	public final void consume(long bytesRead) {
		if (markLimit == Integer.MIN_VALUE || bytesRead == -1) return;
		// Example: after mark(10), reading 4 bytes leaves 6, so a later request for 8 is cut to 6.
		markLimit -= bytesRead;
	}

	@Override
	public final synchronized void mark(int readLimit) {
		super.mark(readLimit);
		markLimit = readLimit;
	}

	@Override
	public final int read() throws IOException {
		if (clampToLimit(1) == -1) return -1;
		int value = super.read();
		consume(1);
		return value;
	}

	@Override
	public final int read(byte[] b, int off, int len) throws IOException {
		int allowed = (int) clampToLimit(len);
		if (allowed == -1) return -1;
		int read = super.read(b, off, allowed);
		// A -1 from the source at end of stream is ignored by consume, leaving the limit
		// unchanged.
		consume(read);
		return read;
	}

	@Override
	public final synchronized void reset() throws IOException {
		super.reset();
		markLimit = Integer.MIN_VALUE;
	}

	@Override
	public final long skip(long byteCount) throws IOException {
		long allowed = clampToLimit(byteCount);
		if (allowed == -1) return 0;
		long skipped = super.skip(allowed);
		consume(skipped);
		return skipped;
	}
}
