package kr.co.sysavan.ssgamelib;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The key that the old "SHA1PRNG" SecureRandom gave when seeded with the seed alone: its output is
 * SHA-1(seed || counter) for the counter 0, 1, 2 ... (8 bytes, big-endian), 20 bytes per round.
 */
public final class InsecureSHA1PRNGKeyDerivator {
    private InsecureSHA1PRNGKeyDerivator() {
    }

    public static byte[] deriveInsecureKey(byte[] seed, int keySizeInBytes) {
        byte[] key = new byte[keySizeInBytes];
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            for (int at = 0, counter = 0; at < keySizeInBytes; counter++) {
                sha1.update(seed);
                byte[] round = sha1.digest(ByteBuffer.allocate(8).putLong(counter).array());
                int n = Math.min(round.length, keySizeInBytes - at);
                System.arraycopy(round, 0, key, at, n);
                at += n;
            }
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return key;
    }
}
