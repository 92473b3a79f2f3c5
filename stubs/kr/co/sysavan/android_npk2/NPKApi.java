/*
 * Stand-in for the maker's NPK library (native code that can't be had here), with the calls the app makes.
 * Container format of this stand-in: an NPK package is a plain ZIP file; an entity is a ZIP entry, named by
 * its path in the ZIP. The keys are taken and ignored (the entries are stored unencrypted). An entity's
 * bytes are read whole when it is opened, so its ready size is its size.
 */
package kr.co.sysavan.android_npk2;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class NPKApi {
    private static final AtomicLong nextHandle = new AtomicLong(1);
    private static final Map<Long, ZipFile> packages = new ConcurrentHashMap<>();
    private static final Map<Long, byte[]> entities = new ConcurrentHashMap<>();

    private NPKApi() {
    }

    /** Opens a package; 0 when it can't be read. */
    public static long openPackage(String path, int[] keys) {
        try {
            long handle = nextHandle.getAndIncrement();
            packages.put(handle, new ZipFile(path));
            return handle;
        } catch (IOException e) {
            return 0;
        }
    }

    public static void closeNPKPackage(long pkg) {
        ZipFile zip = packages.remove(pkg);
        if (zip != null) {
            try {
                zip.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** The entity's handle; 0 when the package is closed or has no such entity. */
    public static long getEntity(long pkg, String name) {
        ZipFile zip = packages.get(pkg);
        ZipEntry entry = zip == null ? null : zip.getEntry(name);
        if (entry == null || entry.isDirectory()) {
            return 0;
        }
        try (InputStream in = zip.getInputStream(entry)) {
            long handle = nextHandle.getAndIncrement();
            entities.put(handle, in.readAllBytes());
            return handle;
        } catch (IOException e) {
            return 0;
        }
    }

    /** -1 for an unknown handle. */
    public static int getEntitySize(long entity) {
        byte[] data = entities.get(entity);
        return data == null ? -1 : data.length;
    }

    /** Bytes of the entity that can be read now. */
    public static int getEntityReadySize(long entity) {
        return getEntitySize(entity);
    }

    /** Copies up to len bytes from pos into buf at bufOff: the count copied, 0 past the end, -1 for an unknown handle. */
    public static int readEntityEx(long entity, byte[] buf, int bufOff, int pos, int len) {
        byte[] data = entities.get(entity);
        if (data == null || pos < 0) {
            return -1;
        }
        int count = Math.max(0, Math.min(len, data.length - pos));
        System.arraycopy(data, pos, buf, bufOff, count);
        return count;
    }
}
