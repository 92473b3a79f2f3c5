/*
 * Cleans a certificate chain by calling a reflectively obtained method on a stored instance. It
 * passes the chain as an X509Certificate array, the string "RSA" and the caller's string. An
 * exception thrown inside that method is reported as SSLPeerUnverifiedException, and an access
 * failure as AssertionError. All instances compare equal and share hash code 0.
 */
package app.tls;

import app.ContentHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class ReflectiveChainCleaner extends ContentHelper {
    public final Object instance;
    public final Method method;

    public ReflectiveChainCleaner(Object obj, Method method) {
        this.instance = obj;
        this.method = method;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality ignores instance and method, so hashCode returns a constant to stay consistent
        // with it.
        return obj instanceof ReflectiveChainCleaner;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final List clean(String str, List list) {
        // The outer catch rethrows everything unchanged, which lets the checked
        // SSLPeerUnverifiedException out of a method that declares no exception.
        try {
            try {
                return (List) method.invoke(instance, new Object[]{(X509Certificate[]) list.toArray(new X509Certificate[list.size()]), "RSA", str});
            } catch (InvocationTargetException e) {
                SSLPeerUnverifiedException unverifiedException = new SSLPeerUnverifiedException(e.getMessage());
                unverifiedException.initCause(e);
                throw unverifiedException;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
