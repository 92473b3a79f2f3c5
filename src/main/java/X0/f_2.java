package X0;

import com.bumptech.glide.load.Key;

/** A Glide cache key. */
public interface f_2 extends Key {
}
