package com.google.android.gms.internal.measurement;

/** The membership start's settings: q = membership server (MembershipSettings), r = market server (MarketConfig). */
public final class i1_2 {
    public final Object q;
    public final Object r;

    /** The market server's timeout as the membership logs show it. */
    public static String t = "";

    public i1_2(Object q, Object r) {
        this.q = q;
        this.r = r;
        if (r instanceof config.ServerConfig) {
            t = ((config.ServerConfig) r).timeoutMillis + " ms";
        }
    }
}
