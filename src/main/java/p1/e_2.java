/*
 * Wraps Glide RequestOptions; the no-argument constructor starts from fresh options, and q sets a
 * signature and returns a new wrapper around the options Glide returns.
 */
package p1;

import com.bumptech.glide.request.RequestOptions;

/** RequestOptions under its letter names: q = signature. */
public final class e_2 {
    public final RequestOptions options;

    public e_2() {
        this(new RequestOptions());
    }

    private e_2(RequestOptions options) {
        this.options = options;
    }

    public e_2 q(X0.f_2 signature) {
        return new e_2(options.signature(signature));
    }
}
