/*
 * Chains Glide request steps, and each step returns a new m_2 around the builder that Glide hands
 * back, carrying G along unchanged. The chain ends with z, which starts the load into an
 * ImageView.
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** A Drawable RequestBuilder under its letter names: B = load, m = placeholder, i = error, b = apply, z = into; G = the context. */
public final class m_2 {
    public final RequestBuilder<Drawable> builder;
    public final Context G;

    public m_2(RequestManager manager, o_2 owner, Class<Drawable> type, Context context) {
        // The builder comes from manager.as(type), so each request made here loads a Drawable.
        this(manager.as(type), context);
    }

    private m_2(RequestBuilder<Drawable> builder, Context context) {
        this.builder = builder;
        this.G = context;
    }

    public m_2 B(Object model) {
        return new m_2(builder.load(model), G);
    }

    public m_2 m(int placeholderId) {
        return new m_2(builder.placeholder(placeholderId), G);
    }

    public m_2 i(int errorId) {
        return new m_2(builder.error(errorId), G);
    }

    /**
     * Applies the RequestOptions held in the given wrapper's options field.
     */
    public m_2 b(p1.e_2 options) {
        return new m_2(builder.apply(options.options), G);
    }

    /**
     * Ends the chain and returns nothing; the request is only issued here.
     */
    public void z(ImageView target) {
        builder.into(target);
    }
}
