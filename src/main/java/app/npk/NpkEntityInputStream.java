/*
 * InputStream over one NpkEntity whose data may still be arriving. read waits until NPKApi reports
 * ready bytes past the current position, then reads them through NpkEntity.readAt and advances
 * position. size is taken once at construction, and position only moves forward through read and
 * skip. Waiting uses 100 ms sleeps and ends with an IOException once this stream or its entity is
 * closed.
 */
package app.npk;

import java.io.IOException;
import java.io.InputStream;

import kr.co.sysavan.android_npk2.NPKApi;

import kotlin.jvm.internal.Intrinsics;

public final class NpkEntityInputStream extends InputStream {

    public final NpkEntity entity;
    /**
     * Scratch space for the single-byte read(), which uses only the first element.
     */
    public final byte[] buffer = new byte[4];
    public final int size;
    public int position = 0;
    /**
     * This is volatile so that a close from another thread is seen by the polling loops in read,
     * which check it without taking the lock.
     */
    public volatile boolean closed;

    public NpkEntityInputStream(NpkEntity entity) {
        this.entity = entity;
        this.size = entity.getSize();
        this.closed = entity.isClosed();
    }

    @Override
    public int available() {
        return size - position;
    }

    @Override
    public synchronized void close() {
        // Only marks this stream closed; the entity stays open.
        closed = true;
    }

    @Override
    public int read() throws IOException {
        final byte[] buffer = this.buffer;
        final int result = read(buffer, 0, 1);
        if (result == -1)
            return -1;
        // Masking returns the byte as 0 to 255, which keeps -1 free to mean end of stream.
        return 0xff & buffer[0];
    }

    @Override
    public long skip(long n) {
        if (n <= 0L)
            return 0;
        // The skip is clamped to the bytes left: with position 10, size 25 and n 100, position
        // moves to 25 and 15 is returned.
        final long newPosition = this.position + Math.min(n, (long) this.size - this.position);
        final long skipped = newPosition - this.position;
        this.position = (int) newPosition;
        return skipped;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        Intrinsics.checkNotNullParameter(b, "b");

        if (off < 0 || len < 0 || len > (b.length - off)) {
            throw new IndexOutOfBoundsException();
        }

        if (len == 0)
            return 0;

        // End of stream is reported once position reaches the size captured at construction.
        if (this.position >= this.size)
            return -1;

        final int toRead = Math.min(this.size - this.position, len);

        try {
            int notifiedSize;
            // Polls until the whole entity is ready or at least one byte beyond position is,
            // checking for close after each 100 ms sleep.
            while (true) {
                // Bytes of the entity ready to be read, or -1 once the entity or its package is closed.
                notifiedSize = -1;
                final NpkEntity entity = this.entity;
                synchronized (entity) {
                    final NpkPackage pkg = entity.pkg;
                    if (pkg != null) {
                        synchronized (pkg) {
                            if (!pkg.isClosed())
                                notifiedSize = NPKApi.getEntityReadySize(entity.entityHandle);
                        }
                    }
                }

                if (notifiedSize == this.size)
                    break;

                if (this.position < notifiedSize)
                    break;

                Thread.sleep(100L);

                if (this.closed || this.entity.isClosed())
                    throw new IOException("Stream is closed");
            }

            // Example: with position 10, 16 bytes ready and toRead 100, at most 6 bytes are read.
            final int toRead2 = Math.min(notifiedSize - this.position, toRead);

            // A readAt result of 0 means the data is not ready yet and is retried after 100 ms, up
            // to 50 times (about 5 seconds of sleeping). A result of -1 becomes an IOException.
            for (int i = 0; i < 50; ++i) {
                if (this.closed || this.entity.isClosed())
                    throw new IOException("Stream is closed");
                int read = this.entity.readAt(off, this.position, b, toRead2);
                if (read > 0) {
                    this.position += read;
                    return read;
                } else if (read == 0) {
                    Thread.sleep(100L);
                    continue;
                } else {
                    throw new IOException("npkEntity.readEx returns -1");
                }
            }
            throw new IOException("npkEntity.readEx failed.");
        } catch (InterruptedException e) {
            // InterruptedException is rethrown unchanged through rethrow, so it escapes read even
            // though the signature declares only IOException.
            throw rethrow(e);
        }
    }

    // Rethrows the exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
