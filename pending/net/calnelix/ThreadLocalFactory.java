/*
 * ThreadLocal whose per-thread initial value is chosen by the type given at construction. Types 0
 * to 8 give a strict date formatter, a 32-byte buffer, one of five Cipher instances from Sw.b.a.o,
 * a SecureRandom or a boxed Long zero, and any other type gives a plain Random. ThreadLocal calls
 * initialValue once per thread on the first get, so each thread builds its own object and then
 * reuses it. This suits SimpleDateFormat and Cipher, which are not thread-safe.
 */
package net.calnelix;

import com.google.android.gms.internal.ads.Sw;

import I6.b_2;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

import javax.crypto.Cipher;

public final class ThreadLocalFactory extends ThreadLocal {

    public final int type;

    public ThreadLocalFactory(int type){
        super();
        this.type = type;
    }

    @Override
    public Object initialValue() {
        switch (type){
            case 0 : {
                SimpleDateFormat result = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                // Non-lenient parsing rejects out-of-range fields such as day 32 instead of
                // rolling them into the next month. The time zone comes from b_2.n.
                result.setLenient(false);
                result.setTimeZone(b_2.n);
                return result;
            }
            case 1 : {
                return ByteBuffer.allocate(32);
            }
            case 2 : {
                // The cipher lookup throws a checked GeneralSecurityException, which is wrapped in
                // an IllegalStateException so that get() fails unchecked. Cases 3 to 6 do the
                // same.
                try{
                    return (Cipher) Sw.b.a.o("AES/GCM/NoPadding");
                } catch (GeneralSecurityException e){
                    throw new IllegalStateException(e);
                }
            }
            case 3 : {
                try{
                    return (Cipher) Sw.b.a.o("AES/GCM-SIV/NoPadding");
                } catch (GeneralSecurityException e){
                    throw new IllegalStateException(e);
                }
            }
            case 4 : {
                try {
                    return (Cipher) Sw.b.a.o("AES/CTR/NoPadding");
                } catch (GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
            }
            case 5 : {
                try {
                    return (Cipher) Sw.b.a.o("AES/ECB/NOPADDING");
                } catch (GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
            }
            case 6 : {
                try {
                    return (Cipher) Sw.b.a.o("AES/CTR/NOPADDING");
                } catch (GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
            }
            case 7 : {
                Random result = new SecureRandom();
                // One value is drawn and discarded before the generator is handed to the thread.
                result.nextLong();
                return result;
            }
            case 8 : {
                return 0L;
            }
        }
        // Any type outside 0 to 8 reaches here and gets a plain java.util.Random.
        return new Random();
    }
}
