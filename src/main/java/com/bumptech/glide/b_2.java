package com.bumptech.glide;

import android.content.Context;

import androidx.fragment.app.Fragment;

/** Glide's entry under its letter names: f(fragment) / c(context).c(activity) = Glide.with(..). */
public final class b_2 {
    public final Context context;

    private b_2(Context context) {
        this.context = context;
    }

    public static o_2 f(Fragment fragment) {
        return new o_2(Glide.with(fragment), fragment.requireContext());
    }

    public static b_2 c(Context context) {
        return new b_2(context);
    }

    public o_2 c(android.app.Activity activity) {
        return new o_2(Glide.with(activity), activity);
    }
}
