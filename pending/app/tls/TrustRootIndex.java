/*
 * Finds the trusted root for a certificate by reflectively calling a stored method on an
 * X509TrustManager; the method's result is cast to TrustAnchor. The anchor's certificate is
 * returned. No anchor, or an exception thrown by the called method, gives null, while an access
 * failure throws the error built by ErrorFactory.newError.
 */
package app.tls;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

import errors.ErrorFactory;

import certs.CertificateFinder;

public final class TrustRootIndex implements CertificateFinder {
    public final Method method;
    public final X509TrustManager trustManager;

    public TrustRootIndex(X509TrustManager x509TrustManager, Method method) {
        this.method = method;
        this.trustManager = x509TrustManager;
    }

    @Override
    public final X509Certificate findByIssuerAndSignature(X509Certificate x509Certificate) {
        try {
            TrustAnchor trustAnchor = (TrustAnchor) this.method.invoke(this.trustManager, new Object[]{x509Certificate});
            return trustAnchor != null ? trustAnchor.getTrustedCert() : null;
        } catch (IllegalAccessException e) {
            throw ErrorFactory.newError("unable to get issues and signature", e);
        } catch (InvocationTargetException e) {
            return null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TrustRootIndex)) {
            return false;
        }
        TrustRootIndex trustRootIndex = (TrustRootIndex) obj;
        // Two indexes are equal when both the trust manager and the method are equal. hashCode
        // mixes the same two fields: for example, method hash 2 and manager hash 5 give 2*31+5 =
        // 67.
        return this.trustManager.equals(trustRootIndex.trustManager) && this.method.equals(trustRootIndex.method);
    }

    @Override
    public final int hashCode() {
        return this.method.hashCode() * 31 + this.trustManager.hashCode();
    }
}
