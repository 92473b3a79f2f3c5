package com.google.android.gms.internal.ads;

/** The product activity's result state: q = the view model, r = the product to buy after a login. */
public final class Eu {
    public final Object q;
    public Object r;

    public Eu(Object viewModel) {
        this.q = viewModel;
    }
}
