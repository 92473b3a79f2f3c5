/*
 * Wraps one u_2 and passes flush, m, d and close unchanged to it. The delegate is fixed at
 * construction, and a null delegate is rejected there.
 */
package net.calnelix;

import S6.g_2;
import S6.u_2;
import S6.x_2;

// Sink that forwards every call to a delegate.
public final class ForwardingSink implements u_2 {
  public final u_2 delegate;

  public ForwardingSink(u_2 delegate) {
    if (delegate == null) throw new IllegalArgumentException("delegate == null");
    this.delegate = delegate;
  }

  @Override public void flush()  {
    delegate.flush();
  }

  @Override public void m(g_2 source, long byteCount) {
    delegate.m(source, byteCount);
  }

  @Override public x_2 d() {
    return delegate.d();
  }

  @Override public void close()  {
    delegate.close();
  }

  @Override public String toString() {
    // The delegate's own text is nested, giving ForwardingSink(X) where X is delegate.toString().
    return ForwardingSink.class.getSimpleName() + "(" + delegate.toString() + ")";
  }
}
