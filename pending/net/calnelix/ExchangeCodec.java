/*
 * Contract with no implementation in view: it writes a request's headers, creates a u_2 sink for
 * its body, flushes and finishes the request, reads response headers, opens a response body, and
 * can cancel.
 */
package net.calnelix;

import H6.D_2;
import H6.H_2;
import H6.I_2;
import H6.J_2;

import N6.A_2;

import S6.u_2;

import java.io.IOException;
import java.net.ProtocolException;

public interface ExchangeCodec {
  u_2 createRequestBody(D_2 request, long contentLength);

  void writeRequestHeaders(D_2 request) throws IOException;

  void flushRequest();

  void finishRequest();

  H_2 readResponseHeaders(boolean expectContinue)
          throws A_2, ProtocolException;

  J_2 openResponseBody(I_2 response);

  void cancel();
}
