/*
 * Ties an entity handle to the NpkPackage it came from and serves size queries and reads through
 * NPKApi. Each method that touches the package locks the entity first and then the package, always
 * in that order. Size queries and reads return -1 once pkg is cleared or the package is closed.
 */
package app.npk;

import kr.co.sysavan.android_npk2.NPKApi;

import kotlin.jvm.internal.Intrinsics;

public final class NpkEntity implements AutoCloseable {

    public NpkPackage pkg;
    public final long entityHandle;

    public NpkEntity(NpkPackage npkPackage, long entityHandle) {
        this.pkg = npkPackage;
        this.entityHandle = entityHandle;
    }

    @Override
    public void close() {
        // Clearing pkg is the only effect, and the entity handle is never passed to NPKApi. If the
        // package is already closed, pkg stays set, and isClosed still reports true through the
        // package.
        synchronized (this) {
            // Only detaches this entity from its package.
            NpkPackage nr = this.pkg;
            if (nr != null) {
                synchronized (nr) {
                    if (!nr.isClosed()){
                        this.pkg = null;
                    }
                }
            }
        }
    }

    public boolean isClosed() {
        synchronized (this) {
            NpkPackage nr = this.pkg;
            return nr == null || nr.isClosed();
        }
    }

    public int getSize() {
        synchronized (this) {
            NpkPackage nr = this.pkg;
            // -1 means the entity is detached or its package is closed.
            if (nr == null){
                return -1;
            }
            
            synchronized (nr){
                if (nr.isClosed()){
                    return -1;
                }                

                return NPKApi.getEntitySize(this.entityHandle);
            }
        }
    }

    /**
     * @return
     * <li> -1 : 실패
     * <li> 0 : 데이터 준비 안됨
     */
    public int readAt(int outOffset, int position, byte[] outBytes, int length) {
        Intrinsics.checkNotNullParameter(outBytes, "outBytes");

        synchronized (this) {
            final NpkPackage nr = this.pkg;
            if (nr == null)
                return -1;
            synchronized (nr) {
                if (nr.isClosed())
                    return -1;
                int offset = 0, extraLength = 0;
                // Unaligned start: read from the preceding 8-byte boundary and copy the tail.
                if ((position % 8) != 0) {
                    offset = position % 8;
                    extraLength = offset + length;
                    if (extraLength > 8)
                        extraLength = 8;
                    byte extra[] = new byte[8];
                    int extraRead = NPKApi.readEntityEx(this.entityHandle, extra, 0, position - offset, extraLength);
                    // Reading fewer bytes than offset means the requested start is not available
                    // yet, which is reported as 0.
                    if (extraRead < offset)
                        return 0;
                    // Example: position 13 and length 20 give offset 5 and extraLength 8, so bytes
                    // 8 to 15 are read into extra. With 8 bytes read, offset becomes 3, and
                    // extra[5..7] (bytes 13 to 15) are copied. The main read then continues at
                    // position 16, writing 17 bytes at outOffset+3.
                    offset = extraRead - offset;
                    System.arraycopy(extra, extraRead - offset, outBytes, outOffset, offset);
                }
                // The result adds the bytes copied from the aligned block to the count returned by
                // the main read.
                return offset + NPKApi.readEntityEx(this.entityHandle, outBytes, outOffset + offset, position + offset, length - offset);
            }

        }
    }
}
