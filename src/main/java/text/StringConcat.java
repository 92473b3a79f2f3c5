/*
 * Static helpers that join strings and values with Java string concatenation, where a null value
 * prints as "null".
 */
package text;

// Stands for the string concatenation of Kotlin string templates and data-class toString().
public final class StringConcat {
    private StringConcat() {
    }

    public static String concat(String first, Object second) {
        return first + second;
    }

    /**
     * concat with three arguments, concatWithSuffix and join all give first + second + third.
     */
    public static String concat(String first, Object second, String third) {
        return first + second + third;
    }

    public static String concatWithSuffix(String first, Object second, String suffix) {
        return first + second + suffix;
    }

    public static String join(String first, Object second, String third) {
        return first + second + third;
    }

    public static String withPrefix(String prefix, Object value) {
        return prefix + value;
    }

    /**
     * Unlike the others, this appends into the caller's builder, so the builder still holds the
     * value and suffix after the call.
     */
    public static String finish(StringBuilder builder, Object value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
