package com.google.android.gms.internal.ads;

// Stands for the hash step that Kotlin data classes inline (letter names): h(acc, 31, s) = (acc + s.hashCode()) * 31.
public final class f_2 {
    private f_2() {
    }

    public static int h(int accumulator, int multiplier, String value) {
        return (accumulator + value.hashCode()) * multiplier;
    }

    // The toString step: appends each part in order.
    public static void w(StringBuilder builder, Object a, Object b, Object c, Object d) {
        builder.append(a).append(b).append(c).append(d);
    }
}
