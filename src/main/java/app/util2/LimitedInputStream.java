/*
 * Wraps a stream so that, after mark(n), reads and skips return at most n bytes until reset()
 * lifts the cap. limit counts down by each amount consumed, and Integer.MIN_VALUE means no cap.
 */
package app.util2;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LimitedInputStream extends FilterInputStream {
    public int limit = Integer.MIN_VALUE;

    public LimitedInputStream(InputStream inputStream) {
        super(inputStream);
    }

    /**
     * Returns -1 when the cap is used up, otherwise the request shrunk to what remains; for
     * example, limit 5 and a request of 8 gives 5.
     */
    public final long clampToLimit(long j) {
        if (limit == 0) {
            return -1;
        }
        return (limit == Integer.MIN_VALUE || j <= ((long) limit)) ? j : (long) limit;
    }

    @Override
    public int available() throws IOException {
        return limit == Integer.MIN_VALUE ? super.available() : Math.min(limit, super.available());
    }

    /**
     * -1 signals end of stream, not a byte count, so it must not be subtracted.
     */
    public final void decrementLimit(long j) {
        if (limit != Integer.MIN_VALUE && j != -1) {
            limit = (int) (((long) limit) - j);
        }
    }

    @Override
    public synchronized void mark(int i) {
        super.mark(i);
        limit = i;
    }

    @Override
    public int read() throws IOException {
        if (clampToLimit(1) == -1) {
            return -1;
        }
        int read = super.read();
        decrementLimit(1);
        return read;
    }

    @Override
    public synchronized void reset() throws IOException {
        super.reset();
        limit = Integer.MIN_VALUE;
    }

    @Override
    public long skip(long j) throws IOException {
        long clampToLimit = clampToLimit(j);
        if (clampToLimit == -1) {
            return 0;
        }
        // The wrapped skip may skip fewer bytes than asked, so the actual count is what gets
        // subtracted.
        clampToLimit = super.skip(clampToLimit);
        decrementLimit(clampToLimit);
        return clampToLimit;
    }

    @Override
    public int read(byte[] bArr, int i, int i2) throws IOException {
        i2 = (int) clampToLimit((long) i2);
        if (i2 == -1) {
            return -1;
        }
        i2 = super.read(bArr, i, i2);
        decrementLimit((long) i2);
        return i2;
    }
}
