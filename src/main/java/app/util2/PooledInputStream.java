/*
 * Wraps another stream and is recycled through a shared static queue: obtain takes a pooled
 * instance or makes a new one and attaches the given stream, and release clears it and returns it
 * to the queue. The three read methods and skip catch IOException, store it in exception, and
 * report end of stream (-1) or zero bytes skipped. Callers must check getException after reading
 * to tell a failure from a real end. available, close, mark, reset and markSupported pass straight
 * through to the wrapped stream.
 */
package app.util2;

import com.bumptech.glide.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

public class PooledInputStream extends InputStream {
    /**
     * Util.createQueue(0) creates the shared pool; obtain and release both lock on it while
     * polling or offering.
     */
    public static final Queue pool = Util.createQueue(0);
    public IOException exception;
    public InputStream wrapped;

    public static PooledInputStream obtain(InputStream wrapped) {
        PooledInputStream stream;
        synchronized (pool) {
            stream = (PooledInputStream) pool.poll();
        }
        if (stream == null) {
            stream = new PooledInputStream();
        }
        stream.setWrapped(wrapped);
        return stream;
    }

    public IOException getException() {
        return exception;
    }

    @Override
    public int available() throws IOException {
        return wrapped.available();
    }

    @Override
    public void close() throws IOException {
        wrapped.close();
    }

    public void setWrapped(InputStream wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public void mark(int i) {
        wrapped.mark(i);
    }

    @Override
    public boolean markSupported() {
        return wrapped.markSupported();
    }

    @Override
    public int read(byte[] bArr) {
        try {
            return wrapped.read(bArr);
        } catch (IOException iOException) {
            this.exception = iOException;
            return -1;
        }
    }

    /**
     * After release the instance must not be used: a later obtain may hand it to another caller,
     * and wrapped stays null until then. The wrapped stream is not closed here.
     */
    public void release() {
        exception = null;
        wrapped = null;
        synchronized (pool) {
            pool.offer(this);
        }
    }

    @Override
    public synchronized void reset() throws IOException {
        wrapped.reset();
    }

    @Override
    public long skip(long j) {
        try {
            return wrapped.skip(j);
        } catch (IOException iOException) {
            this.exception = iOException;
            return 0;
        }
    }

    @Override
    public int read(byte[] bArr, int i, int i2) {
        try {
            return wrapped.read(bArr, i, i2);
        } catch (IOException iOException) {
            this.exception = iOException;
            return -1;
        }
    }

    @Override
    public int read() {
        try {
            return wrapped.read();
        } catch (IOException iOException) {
            this.exception = iOException;
            return -1;
        }
    }
}
