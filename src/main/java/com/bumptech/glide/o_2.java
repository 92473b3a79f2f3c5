package com.bumptech.glide;

import android.content.Context;

/** A RequestManager as the popups hold it: p = the manager, q = its context. */
public final class o_2 {
    public final RequestManager p;
    public final Context q;

    public o_2(RequestManager manager, Context context) {
        this.p = manager;
        this.q = context;
    }
}
