/*
 * Static wrappers that let Java call Kotlin's string functions with fixed arguments. Matching is
 * always case-sensitive because ignoreCase is passed as false. When the delimiter is absent, the
 * substringAfter helpers return the whole input, or the caller's fallback for the dot helpers.
 */
package text;

import kotlin.text.StringsKt;

// Stands for kotlin.text.StringsKt (the string helpers the app calls by name).
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static boolean startsWith(String text, String prefix) {
        return StringsKt.startsWith(text, prefix, false);
    }

    public static String replace(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    public static String substringAfter(String text, String delimiter) {
        // Cuts at the first match and returns the input unchanged when there is none, e.g.
        // ("a/b/c", "/") gives "b/c".
        return StringsKt.substringAfter(text, delimiter, text);
    }

    public static String substringAfterLast(String text, String delimiter) {
        // Cuts at the last match, e.g. ("a/b/c", "/") gives "c", while ("abc", "/") gives "abc".
        return StringsKt.substringAfterLast(text, delimiter, text);
    }

    public static String substringAfterLast(String text, char delimiter) {
        return StringsKt.substringAfterLast(text, delimiter, text);
    }

    /** The text after the last dot, or missing when there is no dot (a file name's extension). */
    public static String substringAfterLastDot(String text, String missing) {
        return StringsKt.substringAfterLast(text, '.', missing);
    }

    public static String getExtension(String name, String missing) {
        // Same result as substringAfterLastDot: "photo.tar.gz" gives "gz", and "README" gives
        // missing.
        return StringsKt.substringAfterLast(name, '.', missing);
    }

    public static String trim(String text, char ch) {
        // Strips every leading and trailing ch, not just one, e.g. ("//a//", '/') gives "a".
        return StringsKt.trim(text, new char[]{ch});
    }

    public static String trimEnd(String text, char ch) {
        // Strips repeats at the end only, e.g. ("/a//", '/') gives "/a".
        return StringsKt.trimEnd(text, new char[]{ch});
    }
}
