package com.google.android.gms.internal.measurement;

/** App helpers that the build kept under this library name (own logic). */
public class j1 {
    protected j1() {
    }

    /** Closes the resource after a use block (kotlin.io closeFinally): a close failure is added to the block's one. */
    public static void k(java.io.Closeable closeable, Throwable cause) throws java.io.IOException {
        if (closeable == null) {
            return;
        }
        if (cause == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeFailure) {
            cause.addSuppressed(closeFailure);
        }
    }
}
