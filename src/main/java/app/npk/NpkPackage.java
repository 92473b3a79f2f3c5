/*
 * Owns the package handle used by NPKApi. A zero handle marks the package closed, after which
 * openEntity returns null and entities report themselves closed. close only logs a message; the
 * handle is released in finalize when the object is collected.
 */
package app.npk;

import kr.co.sysavan.android_npk2.NPKApi;
import kr.co.sysavan.sscore.LogHelper;
import kr.co.sysavan.sscore.TaggedLogger;

public final class NpkPackage implements AutoCloseable {
    public static final TaggedLogger LOGGER = LogHelper.getLoggerFor(LoggerLambda.INSTANCE);

    public long handle;

    public synchronized NpkEntity openEntity(String filePath) {
        if (handle != 0) {
            long entityHandle = NPKApi.getEntity(handle, filePath);
            if(entityHandle != 0) {
                return new NpkEntity(this, entityHandle);
            }
        }

        return null;
    }

    @Override
    public void close() {
        TaggedLogger.logMessage(LOGGER, "If created by NPKHelper,it's not necessary to call close().");
    }

    public synchronized boolean isClosed() {
        return this.handle == 0;
    }

    @Override
    public void finalize() {
        synchronized (this) {
            if (this.handle != 0) {
                NPKApi.closeNPKPackage(this.handle);
                LOGGER.log("closed : " + this.handle, null);
            }
            // Zeroing the handle under the lock makes later isClosed calls return true.
            this.handle = 0;
        }
    }
}
