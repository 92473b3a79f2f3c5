package com.google.android.gms.internal.ads;

/** App helpers that the build kept under this library name (own logic). */
public final class f_2 {
    private f_2() {
    }

    /** The text followed by the number. */
    public static String j(int number, String text) {
        return text + number;
    }

    /** One step of a data class's hash: (acc + the text's hash, 0 for null) times the multiplier. */
    public static int h(int acc, int multiplier, String text) {
        return (acc + (text == null ? 0 : text.hashCode())) * multiplier;
    }

    /** Fails when the value of the named expression is null (Intrinsics.checkNotNullExpressionValue). */
    public static void t(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** A data class's toString step: appends each part in order. */
    public static void w(StringBuilder builder, Object a, Object b, Object c, Object d) {
        builder.append(a).append(b).append(c).append(d);
    }
}
