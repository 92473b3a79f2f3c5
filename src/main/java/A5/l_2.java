package A5;

import kotlin.text.StringsKt;

// Stands for kotlin.text.StringsKt (letter names; the default arguments R8 dropped are filled in).
public final class l_2 {
    private l_2() {
    }

    /** isBlank */
    public static boolean X(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** contains(other, ignoreCase = false) */
    public static boolean S(CharSequence text, CharSequence other) {
        return StringsKt.contains(text, other, false);
    }

    /** startsWith(prefix, ignoreCase = false) */
    public static boolean g0(String text, String prefix) {
        return StringsKt.startsWith(text, prefix, false);
    }

    /** equals(other, ignoreCase = true) */
    public static boolean T(String text, String other) {
        return StringsKt.equals(text, other, true);
    }

    /** substringBefore(delimiter), the whole text when it is missing */
    public static String k0(String text, String delimiter) {
        return StringsKt.substringBefore(text, delimiter, text);
    }

    /** substringAfterLast(delimiter), the whole text when it is missing */
    public static String j0(String text, String delimiter) {
        return StringsKt.substringAfterLast(text, delimiter, text);
    }

    /** replace(oldValue, newValue, ignoreCase = false) */
    public static String c0(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    /** padStart(length, '0') */
    public static String Y(int length, String text) {
        return StringsKt.padStart(text, length, '0');
    }

    /** trimEnd(ch) */
    public static String l0(String text, char ch) {
        return StringsKt.trimEnd(text, new char[]{ch});
    }
}
