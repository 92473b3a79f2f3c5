/*
 * Builds o_2 pairs of a Glide RequestManager and its Context, either straight from a fragment or
 * through a Retriever that is then given an activity.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.fragment.app.Fragment;

/** Glide's entry under its letter names: f(fragment) / c(context).c(activity) = Glide.with(..). */
public final class b_2 {
    private b_2() {
    }

    public static o_2 f(Fragment fragment) {
        // requireContext throws when the fragment is not attached, so call f only while it is.
        return new o_2(Glide.with(fragment), fragment.requireContext());
    }

    public static Retriever c(Context context) {
        return new Retriever(context);
    }

    /** c(context).c(activity): the activity's RequestManager. */
    public static final class Retriever {
        public final Context context;

        public Retriever(Context context) {
            this.context = context;
        }

        public o_2 c(android.app.Activity activity) {
            return new o_2(Glide.with(activity), activity);
        }
    }
}
