/*
 * Sets up TLS extensions on sockets with the platform's SSLSockets and SSLParameters APIs.
 * configureTlsExtensions enables session tickets when SSLSockets accepts the socket and sets the
 * ALPN protocol list. getSelectedProtocol reads back the protocol chosen in the handshake.
 */
package app.tls;

import android.net.ssl.SSLSockets;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

import network.SocketOption;

import sockets.SocketSupport;

public final class Api29Platform extends BasePlatform {
    @Override
    public final void configureTlsExtensions(SSLSocket sslSocket, String str, List list) {
        // An IllegalArgumentException from these calls becomes an IOException, and sneakyThrow
        // lets it escape even though the method declares no exception.
        try {
            try {
                if (SSLSockets.isSupportedSocket(sslSocket)) {
                    SocketSupport.enableSessionTickets(sslSocket);
                }
                SSLParameters sslParameters = sslSocket.getSSLParameters();
                sslParameters.setApplicationProtocols((String[]) ListItem.protocolNames(list).toArray(new String[0]));
                sslSocket.setSSLParameters(sslParameters);
            } catch (IllegalArgumentException e) {
                throw new IOException("Android internal error", e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final String getSelectedProtocol(SSLSocket sslSocket) {
        String applicationProtocol = sslSocket.getApplicationProtocol();
        // getApplicationProtocol gives null when nothing is negotiated yet and an empty string
        // when ALPN was not used; both become null here.
        if (applicationProtocol != null && !applicationProtocol.isEmpty()) {
            return applicationProtocol;
        }
        return null;
    }

    public Api29Platform(SocketOption protocol, SocketOption protocol2, SocketOption protocol3, SocketOption protocol4) {
        super(protocol, protocol2, protocol3, protocol4);
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
