/*
 * A cache key that wraps any value in Glide's ObjectKey and hands it the digest, equality and
 * hashing, so two d_2 built from equal values match.
 */
package s1;

import com.bumptech.glide.signature.ObjectKey;

import java.security.MessageDigest;

/** An object key (the app version text). */
public final class d_2 implements X0.f_2 {
    public final ObjectKey key;

    public d_2(Object value) {
        this.key = new ObjectKey(value);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest digest) {
        key.updateDiskCacheKey(digest);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof d_2 && key.equals(((d_2) other).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
