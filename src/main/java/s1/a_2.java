/*
 * A Glide cache signature that combines another key with a night-mode int, so resources cached
 * under different night modes get different keys.
 */
package s1;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/** A resource signature: the night-mode bits and the app-version key. */
public final class a_2 implements X0.f_2 {
    public final int nightMode;
    public final X0.f_2 key;

    public a_2(int nightMode, X0.f_2 key) {
        this.nightMode = nightMode;
        this.key = key;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest digest) {
        // The wrapped key's bytes go in first, then the night mode as four big-endian bytes
        // (ByteBuffer's default), so mode 32 adds 00 00 00 20.
        key.updateDiskCacheKey(digest);
        digest.update(ByteBuffer.allocate(4).putInt(nightMode).array());
    }

    @Override
    public boolean equals(Object other) {
        // Equality and hashCode use the same two fields, so equal signatures hash alike; a null
        // key throws here.
        return other instanceof a_2 && nightMode == ((a_2) other).nightMode && key.equals(((a_2) other).key);
    }

    @Override
    public int hashCode() {
        return 31 * key.hashCode() + nightMode;
    }
}
